/*
 * Models JVM types as primitive (possibly null), object by internal name, or array of any nested
 * type. Text output comes from JvmTypeFormatter.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

sealed class JvmType {
    class PrimitiveType(val type: JvmPrimitiveType?) : JvmType()

    class ObjectType(val internalName: String) : JvmType()

    class ArrayType(val elementType: JvmType) : JvmType()

    override fun toString() = JvmTypeFormatter.format(this)
}
