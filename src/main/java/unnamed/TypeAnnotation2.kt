/*
 * Marker annotation for type uses that is stored in class files but is not visible through
 * reflection.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeAnnotation2
