/*
 * Wraps the completion continuation with ContinuationWrappers.wrap and returns the wrapped result.
 */
package unnamed

import kotlin.coroutines.Continuation

public fun <T> intercept(completion: Continuation<T>): Continuation<T> = ContinuationWrappers.wrap(completion)
