package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Declares a documented annotation, kept at runtime, that is placed on type usages and carries one
 * name.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.TYPE)
@SinceKotlin("1.1")
public annotation class NamedTypeAnnotation(
        val name: String
)
