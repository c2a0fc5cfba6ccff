/*
 * Annotation that lists the exception classes a function, getter, setter or constructor may throw.
 * With SOURCE retention, it is dropped at compile time and cannot be seen by reflection.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.SOURCE)

annotation class ThrowsExceptions(
  val exceptionClasses: Array<KClass<out Throwable>>
)
