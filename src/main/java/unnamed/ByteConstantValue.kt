/*
 * Holds a Byte constant typed as the module's built-in byte type; toString renders 5 as
 * "5.toByte()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType as ResolvedType

class ByteConstantValue(value: Byte) : ConstantValue<Byte>(value) {
    override fun toString() = "$value.toByte()"

    override fun getType(module: ModuleDescriptor): ResolvedType = module.builtIns.byteType
}
