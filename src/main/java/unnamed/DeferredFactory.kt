/*
 * Builds CompletableDeferred instances, either under an optional parent Job or already completed
 * with a given value.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferredImpl

fun <T> createDeferred(parent: Job? = null) : CompletableDeferred<T> = CompletableDeferredImpl(parent)
fun <T> completedDeferred(value: T) : CompletableDeferred<T> = CompletableDeferredImpl<T>(null).apply {
    this.complete(value)
}
