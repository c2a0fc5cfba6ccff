/*
 * Checkers return fallbackMessage for a function descriptor they don't apply to, and null when
 * isApplicable is true.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

interface FunctionInvalidityChecker {
    fun getMessageFor(functionDescriptor: FunctionDescriptor) =
            if (!isApplicable(functionDescriptor)) fallbackMessage else null

    fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean

    val fallbackMessage: String
}
