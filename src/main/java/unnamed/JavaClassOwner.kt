/*
 * Combines several descriptor roles and exposes the backing Java class descriptor.
 */
package unnamed

interface JavaClassOwner : ClassifierScope, ClassDescriptor2, NamedEntity {

    val javaClass: JavaClassDescriptor
}
