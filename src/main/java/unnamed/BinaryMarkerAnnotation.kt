/*
 * Declares a documented marker annotation for annotation classes, stored in binaries but not
 * visible to reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@SinceKotlin("1.1")
annotation class BinaryMarkerAnnotation
