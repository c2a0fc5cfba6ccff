/*
 * Type constructor for an integer literal. It has no parameters and no declaration, and it is
 * never denotable. Its supertypes are whatever possibleTypes holds, and refine returns the same
 * instance.
 */
package unnamed

internal class IntegerValueType : TypeConstructor {
    /**
     * possibleTypes and underlyingType must be assigned before supertypes or builtIns is read;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var possibleTypes: ArrayList<KotlinType>
    var value: Long = 0
    lateinit var underlyingType: ModuleDescriptorBase

    override val parameters: List<TypeParameterDescriptor>
        get() = emptyList()
    override val supertypes: Collection<KotlinType>
        get() = possibleTypes
    override val builtIns: BuiltInsBase
        get() = underlyingType.getBuiltIns()
    override val isDenotable: Boolean
        get() = false

    override val declarationDescriptor: Nothing?
        get() = null

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor = this

    override fun toString() = "IntegerValueType($value)"
}
