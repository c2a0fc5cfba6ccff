/*
 * Declares a source-only annotation that records a required Kotlin version, its kind, a
 * deprecation level, a message and an error code. It can be placed on classes, functions,
 * properties, constructors and type aliases. The file suppresses visibility errors so it can use
 * the internal RequireKotlinVersionKind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.DeprecationLevel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.internal.RequireKotlinVersionKind

@Target(
        AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
        AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS
)
@Retention(AnnotationRetention.SOURCE)
@jn5
@SinceKotlin("1.2")
annotation class RequiresKotlinVersion(
        val version: String,
        val versionKind: RequireKotlinVersionKind = RequireKotlinVersionKind.LANGUAGE_VERSION,
        val level: DeprecationLevel = DeprecationLevel.ERROR,
        val message: String = "",
        val errorCode: Int = -1
)
