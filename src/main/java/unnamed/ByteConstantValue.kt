package unnamed

class ByteConstantValue(value: Byte) : ConstantValue<Byte>(value) {
    /**
     * Renders as an expression, e.g. a value of 5 gives "5.toByte()".
     */
    override fun toString() = "$value.toByte()"

    override fun getType(module: ModuleDescriptor): ResolvedType = module.builtIns.byteType
}
