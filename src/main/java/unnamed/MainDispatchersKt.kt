/*
 * Wraps main-dispatcher creation so that a failure yields a placeholder dispatcher carrying the
 * cause, which isMissing later recognises by its type.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.internal.MissingMainCoroutineDispatcher

@InternalCoroutinesApi
public fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        // Any Throwable, errors included, is kept here with the factory's hint instead of
        // propagating.
        MissingMainCoroutineDispatcher(cause, hintOnError())
    }
}

@InternalCoroutinesApi
public fun MainCoroutineDispatcher.isMissing(): Boolean = this is MissingMainCoroutineDispatcher
