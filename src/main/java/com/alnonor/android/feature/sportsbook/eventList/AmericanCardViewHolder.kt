/*
 * Binds an event row to an American game card, which shows both teams and one group of selections
 * per market. Teams and time are set on every bind. A full bind also builds the market groups and
 * the click handlers; a partial bind, when the payload carries the selections key but not the
 * market count, refreshes the selections in the existing groups. A timer-only payload updates the
 * teams and time and leaves the markets as they are.
 */
package com.alnonor.android.feature.sportsbook.eventList

import android.content.Context
import android.view.View
import com.alnonor.android.uikit.composite.gameCards.AmericanGameCardView
import com.alnonor.android.uikit.composite.selections.SbtSelection
import unnamed.EventListItem
import unnamed.ItemViewHolder
import unnamed.SportsbookListItem
import unnamed.SportsbookRecyclerAdapter

class AmericanCardViewHolder(
    itemView: View,
    private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener
) : ItemViewHolder<SportsbookListItem>(itemView) {

    override fun bindItem(context: Context, item: SportsbookListItem, position: Int, payloads: List<Any>) {
        item as EventListItem
        val gameCard = itemView as AmericanGameCardView
        // Payloads are key lists from SportsbookDiffCallback; merged updates are flattened into
        // one list, and no payload leaves keys null for a full bind.
        val keys = payloads.takeIf { p -> p.isNotEmpty() && p.all { it is List<*> } }?.flatMap { it as List<*> }
        val markets = item.markets.map { it.selections.toMutableList() }
        gameCard.setTeams(item.homeTeam, item.awayTeam)
        gameCard.setTime(if (item.isLive) "${item.gamePart} ${item.score}" else "${item.date} ${item.time}")
        if (keys == null || keys.contains(SportsbookDiffCallback.PayloadKeys.MAIN_MARKETS_COUNT.key)) {
            gameCard.setMarkets(markets) { odd, status ->
                onActionClickListener.onSelectionChanged(odd, status == SbtSelection.SELECTED_STATE, adapterPosition, item)
            }
            gameCard.setOnClickListener { onActionClickListener.onEventAction(item) }
        } else if (keys.contains(SportsbookDiffCallback.PayloadKeys.SELECTIONS.key)) {
            // zip pairs the groups with the markets in order, stopping at the shorter of the two.
            gameCard.getMarketGroups().zip(markets).forEach { (group, selections) -> group.updateSelections(selections) }
        }
    }
}
