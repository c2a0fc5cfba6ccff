package unnamed

// Adapts a deferred value to an Action; the produced value is discarded
class ActionRunnable(val task: DeferredValue<*>) : Action {
    /**
     * Evaluates the deferred value only for its side effects.
     */
    override fun run() {
        task.getValue<Any?>()
    }
}
