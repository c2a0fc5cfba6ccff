package unnamed

class DoubleConstantValue(value: Double) : yf6<Double>(value) {
    override fun toString(): String {
        return "${a()}.toDouble()"
    }

    override fun a(module: v26): jk6 = module.A().n()
}
