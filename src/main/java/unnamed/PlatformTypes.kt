/*
 * Shared FqName constant naming the internal PlatformDependent annotation.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

val PLATFORM_DEPENDENT = FqName("kotlin.internal.PlatformDependent")
