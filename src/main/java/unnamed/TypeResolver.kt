/*
 * Looks up an e26 for an m96 descriptor, or returns null.
 */
package unnamed

interface TypeResolver {
    fun resolve(javaClassDescriptor: m96): e26?
}
