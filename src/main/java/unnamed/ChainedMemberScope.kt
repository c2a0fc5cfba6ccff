/*
 * Presents several member scopes as one by querying each in list order and merging the answers.
 * create() skips the wrapper for zero or one scope. Name sets are unioned. Variable, function and
 * descriptor lookups fold through unionOrNull starting from null, and give an empty list if the
 * fold ends null. Classifier lookup returns the first classifier that is not an expect class,
 * falling back to the first expect class found.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

internal class ChainedMemberScope(
    private val debugName: String,
    private val scopes: List<MemberScope>
) : MemberScope {

    companion object {
        fun create(debugName: String, scopes: List<MemberScope>): MemberScope {
            when (scopes.size) {
                0 -> {
                    return MemberScope.Empty
                }
                1 -> {
                    return scopes.single()
                }
                else -> {
                    return ChainedMemberScope(debugName, scopes)
                }
            }
        }
    }

    override fun toString(): String {
        return debugName
    }

    override fun getVariableNames(): Set<Name> {
        val result = LinkedHashSet<Name>()
        // LinkedHashSet keeps first-seen order and keeps one copy of a name that several scopes
        // report.
        scopes.flatMapTo(result, { it.getVariableNames() })
        return result
    }

    override fun getContributedVariables(name: Name, location: LocationProvider): Collection<PropertyDescriptor> {
        return scopes.takeIf { it.isNotEmpty() }?.fold(null as Collection<PropertyDescriptor>?, { result, scope ->
            result.unionOrNull(scope.getContributedVariables(name, location))
        }) ?: emptyList()
    }

    override fun getFunctionNames(): Set<Name> {
        val result = LinkedHashSet<Name>()
        scopes.flatMapTo(result, { it.getFunctionNames() })
        return result
    }

    override fun getContributedFunctions(name: Name, location: LocationProvider): Collection<SimpleFunctionDescriptor> {
        return scopes.takeIf { it.isNotEmpty() }?.fold(null as Collection<SimpleFunctionDescriptor>?, { result, scope ->
            result.unionOrNull(scope.getContributedFunctions(name, location))
        }) ?: emptyList()
    }

    override fun getContributedClassifier(name: Name, location: LocationProvider): ClassifierDescriptor? {
        return scopes.fold(null as ClassifierDescriptor?, { result, scope ->
            val contributedClassifier = scope.getContributedClassifier(name, location)
            // The return in the else branch exits getContributedClassifier itself, so the search
            // stops at the first classifier that is not an expect class.
            when {
                contributedClassifier == null -> result
                // An expect class is held only as a fallback while later scopes are searched.
                // Expect A then actual B returns B. Expect A then expect C returns A.
                contributedClassifier is ClassDescriptor && contributedClassifier.isExpect() -> result ?: contributedClassifier
                else -> return contributedClassifier
            }
        })
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> {
        return scopes.takeIf { it.isNotEmpty() }?.fold(null as Collection<DeclarationDescriptor>?, { result, scope ->
            result.unionOrNull(scope.getContributedDescriptors(kindFilter, nameFilter))
        }) ?: emptyList()
    }

}
