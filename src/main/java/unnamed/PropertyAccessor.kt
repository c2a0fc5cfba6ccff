/*
 * Abstract base that reads and writes a value for a given Kotlin property.
 */
package unnamed

import kotlin.reflect.KProperty as vw6

abstract class PropertyAccessor {
    abstract fun getValue(property: vw6<*>): Any?
    abstract fun setValue(property: vw6<*>, value: Any?)
}
