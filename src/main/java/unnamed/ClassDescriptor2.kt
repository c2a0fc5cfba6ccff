/*
 * Adds inline, inner and data class checks to ClassDescriptorBase, plus an accessor returning a
 * Visibility.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

interface ClassDescriptor2 : ClassDescriptorBase {

    fun isInline(): Boolean

    fun getUnsubstitutedPrimaryConstructor(): Visibility

    fun isInner(): Boolean

    fun isData(): Boolean
}
