package unnamed

/**
 * Each call picks its own R, and the selector may accept a supertype of R.
 */
interface Producer {

    /**
     * Registers the suspending [block] with [select].
     */
    @InternalApi
    fun <R> collectTo(select: Selector<in R>, block: suspend () -> R)
}
