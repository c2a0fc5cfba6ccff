/*
 * Describes an annotation: its type, its named constant arguments and its source.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

interface AnnotationDescriptor {

    val type: KotlinType

    val allValueArguments: Map<Flags, ConstantValue<*>>

    val source: SourceElement

    /**
     * Null on a failed or error lookup; the cast throws for values that are not a
     * DeclarationDescriptor.
     */
    fun getAnnotationClass(): FqName? {
        return DescriptorUtilsKt.b(this)?.takeUnless { ErrorUtils.isError(it) }
            ?.let { DescriptorUtilsKt.a(it as DeclarationDescriptor) }
    }
}
