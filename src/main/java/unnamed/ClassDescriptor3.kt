/*
 * Declares a class descriptor contract that exposes a qualified name, a ModuleDescriptor-typed
 * accessor, a member scope and type parameters.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

interface ClassDescriptor3 : BaseDescriptor {
    fun getFqNameSafe(): FqName

    fun getVisibility(): ModuleDescriptor

    object ClassDescriptorDefaults {
        /**
         * True exactly when typeParameters is an empty list.
         */
        fun hasNoTypeParameters(descriptor: ClassDescriptor3): Boolean {
            return descriptor.typeParameters.isEmpty()
        }
    }

    fun getMemberScope(): MemberScope

    val typeParameters: List<ClassLikeDescriptor>

    fun isEmpty(): Boolean
}
