/*
 * A JavaClass that has no supertypes, source elements or members, and is identified only by its
 * fqName. Equality and hash code use fqName alone, so two instances with the same name are
 * interchangeable as map keys or set members.
 */
package unnamed

class EmptyPackageFragment(override val fqName: FqName) : AbstractCachedItem(), JavaClass {
    override val supertypes: Collection<JavaClass>
        get() = emptyList()

    override val sourceElements: List<SourceElementDescriptor>
        get() = emptyList()

    override fun findSourceElement(fqName: FqName): SourceElementDescriptor? = null

    override val isEmpty: Boolean
        get() = false

    override fun getMembers(nameFilter: (Flags) -> Boolean): Collection<JavaClassDescriptor> = emptyList()

    override fun equals(other: Any?) = other is EmptyPackageFragment && fqName == other.fqName

    override fun hashCode() = fqName.hashCode()

    override fun toString() = "${EmptyPackageFragment::class.java.name}: $fqName"
}
