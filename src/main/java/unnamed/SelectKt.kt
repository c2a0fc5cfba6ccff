package unnamed

import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] on an unbiased select builder and returns the selected result.
 */
public suspend inline fun <R> select(crossinline block: SelectBuilder<R>.() -> Unit) : R =
    suspendCoroutineUninterceptedOrReturn { cont ->
        val builder = UnbiasedSelectBuilderImpl<R>(cont)
        try {
            block(builder)
        } catch (e: Throwable) {
            // Exceptions from registering clauses go to the builder instead of escaping the
            // coroutine lambda.
            builder.handleBuilderException(e)
        }
        // Reached whether or not block threw.
        builder.c()
    }
