/*
 * Marker annotation for functions and properties, kept in compiled binaries but invisible to
 * reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class FunctionPropertyAnnotation
