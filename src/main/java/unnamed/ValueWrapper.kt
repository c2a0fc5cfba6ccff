/*
 * Abstract typed wrapper that passes its value to the ConstantValue constructor from Kotlin
 * reflection internals.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

abstract class ValueWrapper<T>(value: T) : ConstantValue<T>(value)
