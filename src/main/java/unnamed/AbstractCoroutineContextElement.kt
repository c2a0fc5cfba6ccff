/*
 * Base class for coroutine context elements that keeps the key it is given at construction.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
public abstract class AbstractCoroutineContextElement public constructor(
    public final override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
