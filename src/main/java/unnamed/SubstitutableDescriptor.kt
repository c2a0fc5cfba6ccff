/*
 * Narrows the return types of the a and b overrides to SubstitutableDescriptor; a may return null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface SubstitutableDescriptor : k26 {
    override fun a(substitutor: TypeSubstitutor): SubstitutableDescriptor?
    override fun b(): SubstitutableDescriptor
}
