/*
 * Adapts a Kotlin (T, U) -> R function to RxJava's BiFunction by forwarding apply.
 */
package unnamed

import io.reactivex.functions.BiFunction as y45

class BiFunctionAdapter<T : Any, U : Any, R : Any>(val function: (T, U) -> R) : y45<T, U, R> {
    override fun apply(t: T, u: U): R = function.invoke(t, u)
}
