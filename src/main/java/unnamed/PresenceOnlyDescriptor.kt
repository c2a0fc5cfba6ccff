/*
 * Singleton annotation marker where only its presence matters. Reading type, allValueArguments or
 * source throws IllegalStateException; only toString returns normally.
 */
package unnamed

object PresenceOnlyDescriptor : AnnotationDescriptor {

    private fun fail(): Nothing = error("No methods should be called on this descriptor. Only its presence matters")

    override val type: KotlinType
        get() = fail()

    override val allValueArguments: Map<NameIdentifier, ConstantValue<*>>
        get() = fail()

    override val source: SourceElement
        get() = fail()

    override fun toString(): String = "[EnhancedType]"
}
