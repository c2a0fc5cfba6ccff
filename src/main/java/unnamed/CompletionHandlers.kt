/*
 * Adapters that treat completion handlers and job nodes as plain (Throwable?) -> Unit functions,
 * and invoke such a function with a cause.
 */
package unnamed

import kotlinx.coroutines.CompletionHandler

fun ((Throwable?) -> Unit).callHandler(cause: Throwable?) = this.invoke(cause)

public fun CompletionHandler.toHandler(): (Throwable?) -> Unit = this

public fun JobNodeBase.toHandler(): (Throwable?) -> Unit = this
