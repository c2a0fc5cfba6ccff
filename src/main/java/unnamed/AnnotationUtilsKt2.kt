/*
 * Reified helpers that return the first annotation of a given type on an element, or test whether
 * one is present.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement

@SinceKotlin("1.1")
inline fun <reified T : Annotation> KAnnotatedElement.findAnnotation(): T? =
    annotations.firstOrNull { it is T } as T?

@SinceKotlin("1.3")
inline fun <reified T : Annotation> KAnnotatedElement.hasAnnotation(): Boolean = this.findAnnotation<T>() != null
