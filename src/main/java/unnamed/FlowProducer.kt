/*
 * A producer that maps values of type T, given a context P, into a flow collector.
 */
package unnamed

interface FlowProducer<P : Any, out T : Any> {

    @ExperimentalMarker
    fun <R> produce(flow: FlowCollector<R>, context: P, producer: suspend (T) -> R)

}
