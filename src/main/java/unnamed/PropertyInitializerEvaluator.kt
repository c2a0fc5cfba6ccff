/*
 * Contract for computing a constant value from a ConfigurableState and a FunctionDescriptor, where
 * null means no constant is available.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

interface PropertyInitializerEvaluator {

    fun evaluate(field: ConfigurableState, descriptor: FunctionDescriptor): ConstantValue<*>?

    object NullInitializerEvaluator : PropertyInitializerEvaluator {
        // This evaluator always returns null, whatever arguments it is given.
        override fun evaluate(
                field: ConfigurableState,
                descriptor: FunctionDescriptor
        ): ConstantValue<*>? = null
    }
}
