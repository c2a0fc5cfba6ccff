/*
 * Marker annotation allowed only on type usages and kept in compiled binaries.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeOnlyAnnotation
