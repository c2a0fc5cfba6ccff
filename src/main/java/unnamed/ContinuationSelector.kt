/*
 * Contract for reading state, registering a waiter, and trying or completing a resume.
 */
package unnamed

internal interface ContinuationSelector {
    fun getState(): Any?
    fun setWaiter(waiter: Waiter<*>)
    fun tryResume(idempotent: Any?): Any?
    fun resume(value: Any)
}
