/*
 * Merges market updates into a fixed list of sportsbook items. Each update is matched by id to the
 * first item, and if that item is a MarketAction, the transformer rebuilds its market list and its
 * main-market count is recomputed.
 */
package unnamed

class EventUpdater(
    private val events: List<SportsbookListItem>,
    private val updateEventsCommon: SportsbookEventsTransformer
) {
    fun applyUpdates(catalogMarketsUpdates: List<Market>?) {
        // A null list does nothing, and updates with no matching item are skipped.
        catalogMarketsUpdates?.forEach { update ->
            val event = events.firstOrNull { it.id == update.id }

            if (event is MarketAction) {
                val sportbookEvent = event as MarketAction
                sportbookEvent.markets = updateEventsCommon.addMarkets(
                        listOf(update),
                        sportbookEvent.markets.toMutableList(),
                        sportbookEvent.sport,
                        (event as? SelectionsListItem)?.isSuspended(),
                        event is OutrightEventListItem,
                        (event as? EventListItem)?.isTeamSwap == true
                )

                val marketIds = sportbookEvent.markets.map { it.id }
                sportbookEvent.mainMarketsCount = updateEventsCommon.getMainMarketsCount(marketIds)
            }
        }
    }
}
