/*
 * Describes a scope of SourceElementDescriptor classifiers that can be looked up by vd6 name,
 * checked for emptiness and listed in full.
 */
package unnamed

internal interface ClassifierScope : CachedItemBase {
    fun findClassifier(name: vd6): SourceElementDescriptor?

    val isEmpty: Boolean

    val allClassifiers: Collection<SourceElementDescriptor>
}
