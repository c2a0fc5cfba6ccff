/*
 * Exposes a DeferredValue's value as a Callable, reading it anew on each call.
 */
package unnamed

import java.util.concurrent.Callable

internal class ValueCallable(private val source: DeferredValue<*>) : Callable<Any> {
    override fun call(): Any? {
        return source.value
    }
}
