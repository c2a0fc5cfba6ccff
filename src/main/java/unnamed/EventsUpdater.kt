/*
 * Applies market removals to a list of events in place. For each id, the matching market is
 * swapped for an empty one of the same market type, and that event's main market count drops by
 * one.
 */
package unnamed

class EventsUpdater(val events: List<SportsbookListItem>,
                    val updateEventsCommon: SportsbookEventsTransformer) {

    private fun replaceEvent(market: MarketEntity, list: MutableList<MarketEntity>) {
        val indexOf = list.indexOf(market)
        list[indexOf] = updateEventsCommon.generateEmptyMarket(market.marketTypeId)
    }

    /**
     * A null list leaves every event unchanged.
     */
    fun applyUpdates(list: List<String>?) {
        if (list != null) {
            for (s in list) {
                for (event in events) {
                    if (event is MarketAction) {
                        val market = event.markets.firstOrNull { it.id == s }
                        if (market != null) {
                            replaceEvent(market, event.markets)
                            event.mainMarketsCount -= 1
                            // Only the first event holding the id is changed, so one id lowers at
                            // most one count.
                            break
                        }
                    }
                }
            }

        }
    }
}
