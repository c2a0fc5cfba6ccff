/*
 * Marker for type uses, stored in class files but invisible to reflection.
 */
package unnamed

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class TypeAnnotation
