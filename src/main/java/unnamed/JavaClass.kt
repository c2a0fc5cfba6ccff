/*
 * Describes a class with name-filtered member lookup, its supertypes, and its fully qualified
 * name.
 */
package unnamed

interface JavaClass: ClassifierScope, CachedItemBase {
    fun getMembers(nameFilter: Function1<NameIdentifier, Boolean>): Collection<JavaClassDescriptor>

    fun getSupertypes(): Collection<JavaClass>

    fun getFqName(): FqName
}
