package unnamed

// Outcomes of a four-way completion attempt.
const val COMPLETION_OUTCOME_FIRST = 0
const val COMPLETION_OUTCOME_SECOND = 1
const val COMPLETION_OUTCOME_THIRD = 2
const val COMPLETION_OUTCOME_FOURTH = 3

// Tri-state result values.
const val TRI_STATE_UNSET = -1
/**
 * UNSET is -1 so it never collides with the false and true values 0 and 1.
 */
const val TRI_STATE_FALSE = 0
const val TRI_STATE_TRUE = 1

/**
 * Single shared instances, one empty state for each flag value.
 */
internal val SEALED = Symbol("SEALED")
internal val EMPTY_INACTIVE = EmptyState(false)
internal val EMPTY_ACTIVE = EmptyState(true)

/**
 * Wraps an [IncompleteState] into an [IncompleteStateBox]; any other value is returned as is.
 */
internal fun Any?.boxIncomplete(): Any? = if (this is IncompleteState) IncompleteStateBox(this) else this

/**
 * Unwraps the state held by an [IncompleteStateBox]; any other value is returned as is.
 */
internal fun Any?.unboxState(): Any? = (this as? IncompleteStateBox)?.state ?: this
