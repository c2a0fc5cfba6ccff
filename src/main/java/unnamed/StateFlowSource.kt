/*
 * Covariant source of Q values with an experimental collect that takes a suspending block.
 */
package unnamed

interface StateFlowSource<out Q> {

    @ExperimentalMarker
    fun <R : Any> collect(collector: vy6<in R>, block: suspend (Q) -> R)
}
