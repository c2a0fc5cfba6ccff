/*
 * Lists the constructors, functions, properties and nested class names that belong to a class
 * descriptor. EmptyClassMembersProvider answers every one of these queries with an empty list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name as zd6

interface ClassMembersProvider {
    fun getConstructors(classDescriptor: e26): Collection<SubstitutableDescriptor>
    /**
     * Returns only the functions with the given kotlin-reflect Name, imported here as zd6.
     */
    fun getFunctions(name: zd6, classDescriptor: e26): Collection<h36>
    fun getProperties(classDescriptor: e26): Collection<dk6>
    fun getNestedClassNames(classDescriptor: e26): Collection<zd6>

    /**
     * Stateless singleton that creates a new empty list on each call.
     */
    object EmptyClassMembersProvider : ClassMembersProvider {
        override fun getFunctions(name: zd6, classDescriptor: e26): Collection<h36> =
                listOf()

        override fun getProperties(classDescriptor: e26): Collection<dk6> =
                listOf()

        override fun getNestedClassNames(classDescriptor: e26): Collection<zd6> =
                listOf()

        override fun getConstructors(classDescriptor: e26): Collection<SubstitutableDescriptor> =
                listOf()

    }
}
