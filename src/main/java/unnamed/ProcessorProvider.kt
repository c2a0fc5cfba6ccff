/*
 * Supplies the current bet slip selections as a BehaviorProcessor, which replays its latest list.
 */
package unnamed

import io.reactivex.processors.BehaviorProcessor

interface ProcessorProvider {
    fun getCurrentSelections(): BehaviorProcessor<List<BetSlipEntity>>
}
