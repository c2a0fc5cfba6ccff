package unnamed

/**
 * Checks at run time whether [function] is an instance of [T].
 */
inline fun <reified T> isInstance(function: UnaryFunction<Throwable, Unit>): Boolean = function is T
