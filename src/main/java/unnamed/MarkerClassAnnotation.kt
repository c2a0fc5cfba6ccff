/*
 * Lists annotation classes; kept in compiled binaries but not visible to reflection at runtime.
 */
package unnamed

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FUNCTION, AnnotationTarget.TYPEALIAS)
@Retention(AnnotationRetention.BINARY)
annotation class MarkerClassAnnotation(val markerClass: Array<KClass<out Annotation>>)
