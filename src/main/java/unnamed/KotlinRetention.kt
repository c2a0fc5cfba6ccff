/*
 * A meta-annotation for annotation classes only, carrying an AnnotationRetention that defaults to
 * RUNTIME.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class KotlinRetention(
    val value: AnnotationRetention = AnnotationRetention.RUNTIME
)
