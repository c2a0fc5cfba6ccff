/*
 * Marks properties; kept in class files but not visible to reflection, and listed in generated
 * docs.
 */
package unnamed

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
annotation class PropertyAnnotation
