/*
 * A singleton that serves both as a predicate and as a deferred value, and yields true either way.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AlwaysTrue : DeferredValue<Boolean>, Function1<Any, Boolean> {

    override fun invoke(ignored: Any): Boolean = true

    override val value: Boolean get() = true
}
