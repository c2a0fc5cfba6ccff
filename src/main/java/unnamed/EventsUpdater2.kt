/*
 * Applies incoming market updates in place to sportsbook events that are already listed.
 * updateMarkets finds each update's event by id among the MarketAction events, then finds the
 * MarketEntity by id, copies its suspended flag and passes it to updateMarket. updateMarket writes
 * the incoming selections into two parallel lists on the entity, display selections and legacy
 * selections. Spread actions match by position; other actions match by id and fall back to
 * position. updateSelection builds the display name for each market type, and updateOutcome fills
 * in odds, outcome type, metadata and juice.
 */
package unnamed

import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.entity.OutcomeType
import com.alnonor.android.feature.sportsbook.entity.SportsbookConfig
import java.util.Locale

class EventsUpdater2(val events: List<SportsbookListItem>,
                             val updateEventsCommon: SportsbookEventsTransformer,
                             val sportsbookConfig: SportsbookConfig) {

    /**
     * Linear search that returns the first market whose id equals id; a null id matches only a
     * market whose id is also null.
     */
    private fun findMarket(id: String?, markets: List<MarketEntity>): MarketEntity? {
        markets.forEach {
            if (it.id == id) return it
        }
        return null
    }

    private fun updateMarket(entry: Market, event: MarketAction, market: MarketEntity) {
        val selections = entry.selections
        // Null or empty incoming selections leave the entity's selections and the event's flags
        // unchanged.
        if (selections.isNullOrEmpty()) return
        if (event is SpreadMarketAction) {
            val firstSelection = selections.firstOrNull()
            val lastSelection = selections.lastOrNull()
            // Flag the event when its first or last selection no longer matches the market's
            event.flagged = firstSelection?.id != market.selections.firstOrNull()?.id || lastSelection?.id != market.selections.lastOrNull()?.id
            // Pairs incoming and existing selections by index, and getOrNull skips missing
            // indexes, so three incoming selections against two existing ones update only the
            // first two.
            selections.forEachIndexed { index, selection ->
                val selectionItem = market.selections.getOrNull(index)
                val outcome = market.legacySelections.getOrNull(index)
                selectionItem?.run {
                    id = selection.id
                    name = selection.name ?: ""
                    // No market type is passed here, so updateSelection takes its else branch and
                    // replaces the name set above with the outcome name.
                    updateSelection(selectionItem, selection, entry.isSuspended == true, event.sport)
                }
                outcome?.run {
                    id = selection.id
                    name = selection.name ?: ""
                    updateOutcome(outcome, selection)
                }
            }
        } else {
            // Runs before any matching, so any reordering it makes also applies to the positional
            // fallback below.
            updateEventsCommon.sortSelections(selections, entry.marketType.alnonorId)
            // Becomes true once any existing display selection finds an incoming selection with
            // the same id.
            var isResortSelectionsNeeded = false

            market.selections.forEach { selectionItem ->
                selections.find { it.id == selectionItem.id }?.let {
                    updateSelection(selectionItem, it, entry.isSuspended == true, event.sport, entry.marketType.alnonorId)
                    isResortSelectionsNeeded = true
                }
            }

            // Legacy outcomes are also matched by id but do not change the flag, and the list
            // returned by map is not used.
            market.legacySelections.map { outcome ->
                selections.find { it.id == outcome.id }?.let { updateOutcome(outcome, it) }
            }

            // No selection matched by id: fall back to matching by position
            if (!isResortSelectionsNeeded) {
                // Only display selections decide whether this runs, so legacy outcomes already
                // matched by id can be written again here by index.
                selections.forEachIndexed { index, selection ->
                    market.selections.getOrNull(index)?.let { updateSelection(it, selection, entry.isSuspended == true, event.sport, entry.marketType.alnonorId) }
                    market.legacySelections.getOrNull(index)?.let { updateOutcome(it, selection) }
                }
            }

            // Ends true only when the positional fallback ran, for example when none of the three
            // existing ids appears in the update.
            event.isUpdated = !isResortSelectionsNeeded
        }
    }

    private fun updateSelection(selectionItem: SelectionItem,
                                selection: Selection,
                                isMarketSuspended: Boolean,
                                sport: String?,
                                marketType: String? = null) {

        val points = updateEventsCommon.formatPoints(selection.points)
        val outcomeName = updateEventsCommon.getSelectionName(selection.outcomeType, selection.name) ?: ""
        val name = when (marketType) {
            EventsKey.MARKET_TYPE_SPREAD.key,
            EventsKey.MARKET_TYPE_SPREAD_LIVE.key -> {
                if (points.isNullOrEmpty()) {
                    outcomeName
                } else {
                    if (points.toDouble() > 0) "+$points" else points
                }
            }

            EventsKey.MARKET_TYPE_OVER_UNDER.key,
            EventsKey.MARKET_TYPE_OVER_UNDER_LIVE.key -> {
                // Appends the points after a space, so outcome name "X" with points "2.5" gives "X
                // 2.5".
                if (points.isNullOrEmpty()) outcomeName else "$outcomeName $points"
            }

            EventsKey.MARKET_TYPE_ML.key,
            EventsKey.MARKET_TYPE_ML_LIVE.key -> {
                // The moneyline name is blank for the sport matching SPORT_TYPE_AMERICA; otherwise
                // the config chooses between the raw participant name and the outcome name.
                if (sport == EventsKey.SPORT_TYPE_AMERICA.key) "" else {
                    if (sportsbookConfig.showParticipantName) selection.name ?: "" else outcomeName
                }
            }

            else -> {
                outcomeName
            }
        }

        selectionItem.run {
            id = selection.id
            this.name = name
            value = updateEventsCommon.normalizeSignedString(selection.odds)
            // The new status comes from the item's current status, the incoming status and whether
            // the whole market is suspended.
            status = updateEventsCommon.getSelectionState(status, selection.status, isMarketSuspended)
        }
    }

    private fun updateOutcome(outcome: SelectionEntity, selection: Selection) {
        outcome.run {
            id = selection.id
            // Missing odds default to 1.0.
            trueOdds = if (selection.odds != null) OddsConverter.convert(selection.odds) else 1.0
            // A null or empty outcome type defaults to HOME; otherwise it is upper-cased with the
            // root locale and looked up by enum name, so an unknown value makes valueOf throw
            // IllegalArgumentException.
            outcomeType = if (selection.outcomeType.isNullOrEmpty()) OutcomeType.HOME else selection.outcomeType!!.uppercase(Locale.ROOT).let { OutcomeType.valueOf(it) }
            status = selection.status
            isSuspended = selection.isSuspended
            metadata = MetadataEntity(selection.participantInfo?.alnonorId, selection.participantInfo?.type)
            // Juice is 0.0 when points are null or empty; otherwise the normalized signed string
            // is parsed as a Double.
            juice = selection.points?.takeIf { it.isNotEmpty() }?.let { updateEventsCommon.normalizeSignedString(it).toDouble() } ?: 0.0
        }
    }

    fun updateMarkets(list: List<Market>?) {
        list?.forEach { entry ->
            val event = events.find { it.id == entry.eventId } as? MarketAction ?: return@forEach
            val market = findMarket(entry.id, event.markets) ?: return@forEach
            // Set before updateMarket, so the suspended flag still changes when the update carries
            // no selections.
            market.isSuspended = entry.isSuspended
            updateMarket(entry, event, market)
        }
    }
}
