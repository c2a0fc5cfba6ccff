package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

interface JavaTypeParameterResolver {
    /**
     * Resolves [javaTypeParameter] to its descriptor, or returns null if this resolver does not know it.
     */
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor?

    object NullTypeParameterResolver : JavaTypeParameterResolver {
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null
    }
}
