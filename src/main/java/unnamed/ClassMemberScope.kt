/*
 * Scope that reports which function and variable names exist and looks up variables and
 * classifiers by name; EmptyMemberScope is the case with no members.
 */
package unnamed

interface ClassMemberScope {

    val functionNames: Set<Flags>

    val variableNames: Set<Flags>

    fun getContributedVariables(name: Flags): Collection<EventDetails>

    fun getContributedClassifier(name: Flags): ConfigurableState?

    object EmptyMemberScope : ClassMemberScope {

        override val functionNames: Set<Flags>
            get() = emptySet()

        override val variableNames: Set<Flags>
            get() = emptySet()

        override fun getContributedVariables(name: Flags): List<EventDetails> {
            return emptyList()
        }

        override fun getContributedClassifier(name: Flags): ConfigurableState? {
            // Null means no classifier, and this scope returns it for every name.
            return null
        }
    }
}
