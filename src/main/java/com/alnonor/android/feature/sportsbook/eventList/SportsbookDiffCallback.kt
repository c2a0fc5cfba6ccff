/*
 * Gives the list diff its row identity, equality and change payload. The payload is a list of
 * PayloadKeys strings naming what changed, which the card view holders read to choose between a
 * full and a partial rebind. Rows that are not market actions, or that changed in nothing checked
 * here, get no payload.
 */
package com.alnonor.android.feature.sportsbook.eventList

import unnamed.DiffCallbackBase
import unnamed.EventListItem
import unnamed.MarketAction
import unnamed.OutrightEventListItem
import unnamed.SportsbookListItem

/**
 * Rows are the same row when of one kind and id. A changed event row is rebound in part: the
 * payload lists what changed.
 */
class SportsbookDiffCallback(oldList: List<SportsbookListItem>, newList: List<SportsbookListItem>) :
    DiffCallbackBase<SportsbookListItem>(oldList, newList) {

    enum class PayloadKeys(val key: String) {
        MAIN_MARKETS_COUNT("mainMarketsCount"),
        SELECTIONS("selections"),
        TIMER("timer")
    }

    /**
     * Kind and id together, so rows of different kinds that share an id are not taken for one row.
     */
    override fun areItemsEqual(oldItem: SportsbookListItem, newItem: SportsbookListItem) =
        oldItem.viewType == newItem.viewType && oldItem.id == newItem.id

    override fun areContentsEqual(oldItem: SportsbookListItem, newItem: SportsbookListItem) = oldItem == newItem

    override fun getChangePayloadOf(oldItem: SportsbookListItem, newItem: SportsbookListItem): Any? {
        if (oldItem !is MarketAction || newItem !is MarketAction) return null
        val keys = mutableListOf<String>()
        if (oldItem.mainMarketsCount != newItem.mainMarketsCount) keys.add(PayloadKeys.MAIN_MARKETS_COUNT.key)
        // Markets are compared with equals, so any change in them, prices included, adds the
        // selections key.
        if (oldItem.markets != newItem.markets) keys.add(PayloadKeys.SELECTIONS.key)
        // For example, a score going from 1:0 to 2:0 with unchanged markets gives only the timer
        // key.
        if (oldItem is EventListItem && newItem is EventListItem &&
            (oldItem.date != newItem.date || oldItem.time != newItem.time || oldItem.score != newItem.score || oldItem.gamePart != newItem.gamePart)
        ) keys.add(PayloadKeys.TIMER.key)
        if (oldItem is OutrightEventListItem && newItem is OutrightEventListItem && oldItem.endTime != newItem.endTime) keys.add(PayloadKeys.TIMER.key)
        // An empty list becomes null; the holders then receive no payload and rebind in full.
        return keys.takeIf { it.isNotEmpty() }
    }
}
