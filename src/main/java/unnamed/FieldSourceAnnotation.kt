/*
 * A documented marker annotation for fields that is kept only in source and dropped at compile
 * time.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
public annotation class FieldSourceAnnotation
