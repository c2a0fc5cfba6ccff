/*
 * Marker annotation for classes, kept in binary output but not visible at runtime.
 */
package unnamed

import kotlin.SinceKotlin as bm5

@bm5(version = "1.3")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class UnstableApi
