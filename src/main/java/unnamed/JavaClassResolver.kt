/*
 * Passes resolution to resolver, which must be assigned before resolve is called.
 */
package unnamed

class JavaClassResolver : TypeResolver {
    lateinit var resolver: ClassResolver

    override fun resolve(javaClass: JavaClassDescriptor): ClassDescriptor? {
        return resolver.resolve(javaClass)
    }
}
