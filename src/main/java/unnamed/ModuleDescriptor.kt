/*
 * Describes a module: its built-ins, packages, sub-packages, dependencies and typed capability
 * lookups. Visitors are dispatched to visitModuleDeclaration, and original is null.
 */
package unnamed

interface ModuleDescriptor: DeclarationDescriptor {
    val builtIns: BuiltInsBase

    fun <T> getCapability(capability: Capability<T>): T?

    fun getPackage(fqName: FqName): PackageViewDescriptor

    fun getSubPackagesOf(fqName: FqName, nameFilter: (Flags) -> Boolean): Collection<FqName>

    fun dependsOn(other: ModuleDescriptor): Boolean

    val dependencies: List<ModuleDescriptor>

    /**
     * A typed key for getCapability. It does not override equals, so two keys with the same name
     * are still distinct.
     */
    class Capability<T>(private val name: String) {
        override fun toString() = name
    }

    override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R?, D?>, data: D?): R? = visitor.visitModuleDeclaration(this, data)

    override val original: DeclarationDescriptor?
        get() = null
}
