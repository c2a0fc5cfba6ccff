/*
 * Marker annotation for functions and properties, kept at runtime so reflection can see it.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@SinceKotlin("1.2")
annotation class FunctionAnnotation
