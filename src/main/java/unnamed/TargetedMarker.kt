/*
 * Source-only annotation for functions, constructors, accessors and classes. It is dropped at
 * compile time.
 */
package unnamed

@Target(
  AnnotationTarget.FUNCTION,
  AnnotationTarget.CONSTRUCTOR,
  AnnotationTarget.PROPERTY_GETTER,
  AnnotationTarget.PROPERTY_SETTER,
  AnnotationTarget.CLASS
)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
public annotation class TargetedMarker
