/*
 * Declares a singleton declaration container for local declarations: its collection queries and
 * class lookup all throw an internal reflection error, while the index lookup returns null.
 */
package unnamed

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

object LocalDeclarationContainer : KDeclarationContainerImpl() {
    /**
     * Returns Nothing, so every override can use it as its expression body whatever its declared
     * return type.
     */
    private fun unsupportedLocal(): Nothing {
        throw KotlinReflectionInternalError(
            "Introspecting local functions, lambdas, anonymous functions and local variables is not yet fully supported in Kotlin reflection"
        )
    }

    override fun D(): Collection<Callable2<*>> = unsupportedLocal()

    override fun P(): Collection<k26> = unsupportedLocal()

    override fun a(name: zd6): Collection<s26> = unsupportedLocal()

    override fun b(name: zd6): Collection<d36> = unsupportedLocal()

    override fun c(): Class<*> = unsupportedLocal()

    /**
     * This lookup returns null and does not throw, so callers see an absent result.
     */
    override fun a(index: Int): d36? = null
}
