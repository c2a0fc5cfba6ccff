package unnamed

import io.reactivex.functions.Action

// Adapts a deferred value to an Action; the produced value is discarded
class ActionRunnable(val task: DeferredValue<*>) : Action {
    /**
     * Evaluates the deferred value only for its side effects.
     */
    override fun run() {
        task.value
    }
}
