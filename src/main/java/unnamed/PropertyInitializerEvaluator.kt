package unnamed

interface PropertyInitializerEvaluator {

    fun evaluate(field: ConfigurableState, descriptor: FunctionDescriptor): ConstantValue<*>?

    object NullInitializerEvaluator : PropertyInitializerEvaluator {
        // Never evaluates anything, so every property reads as having no constant initializer.
        override fun evaluate(
                field: ConfigurableState,
                descriptor: FunctionDescriptor
        ): ConstantValue<*>? = null
    }
}
