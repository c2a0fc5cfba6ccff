/*
 * Defines a runtime-retained annotation for functions and property getters or setters. Its value
 * names a ServiceBinding subclass, and because it is retained at run time, reflection can read it.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@ms4
annotation class ImplementationFor(val value: KClass<out ServiceBinding>)
