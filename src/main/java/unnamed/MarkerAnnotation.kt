/*
 * Marks properties or classes; binary retention keeps it out of runtime reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
@tl5
annotation class MarkerAnnotation
