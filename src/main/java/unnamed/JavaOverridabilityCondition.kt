/*
 * Gives an overridability verdict only for a pair of d36 callables with the same name. Every other
 * pair gets UNKNOWN, which leaves the decision to other conditions. The class descriptor argument
 * is accepted but never read.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition

class JavaOverridabilityCondition : ExternalOverridabilityCondition {
    override fun getContract(): ExternalOverridabilityCondition.Contract {
        return ExternalOverridabilityCondition.Contract.BOTH
    }

    override fun isOverridable(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        classDescriptor: ClassDescriptor?
    ): ExternalOverridabilityCondition.Result {
        if (subDescriptor is d36 && superDescriptor is d36) {
            if (subDescriptor.getName() != superDescriptor.getName()) {
                return ExternalOverridabilityCondition.Result.UNKNOWN
            }

            // If y86.a holds for both, the pair is overridable. If it holds for exactly one, the
            // pair is incompatible. If it holds for neither, the pair falls through to UNKNOWN.
            if (y86.a(subDescriptor) && y86.a(superDescriptor)) {
                return ExternalOverridabilityCondition.Result.OVERRIDABLE
            } else if (y86.a(subDescriptor) || y86.a(superDescriptor)) {
                return ExternalOverridabilityCondition.Result.INCOMPATIBLE
            }
        }
        return ExternalOverridabilityCondition.Result.UNKNOWN
    }
}
