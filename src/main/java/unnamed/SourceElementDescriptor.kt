/*
 * Describes a source element's containing class, class id and annotations; isDeprecated defaults
 * to false.
 */
package unnamed

interface SourceElementDescriptor : CachedItemBase {

    val containingClass: JavaClassDescriptor?

    val sourceElement: ClassId?

    fun isDeprecated(): Boolean = false

    val annotations: Collection<Named>
}
