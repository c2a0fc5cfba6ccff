/*
 * Binds an event row to a European game card: the event and league names, the time or live score,
 * and the selections of the first market only. A full bind sets the odds group's selections and
 * click handlers; a payload with the selections key but not the market count only refreshes the
 * selections in place. Teams-free fields such as names and time are set on every bind.
 */
package com.alnonor.android.feature.sportsbook.eventList

import android.content.Context
import android.view.View
import com.alnonor.android.uikit.composite.gameCards.EuropeanGameCardView
import com.alnonor.android.uikit.composite.selections.SbtSelection
import unnamed.EventListItem
import unnamed.ItemViewHolder
import unnamed.SportsbookListItem
import unnamed.SportsbookRecyclerAdapter

class EuropeanCardViewHolder(
    itemView: View,
    private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener
) : ItemViewHolder<SportsbookListItem>(itemView) {

    override fun bindItem(context: Context, item: SportsbookListItem, position: Int, payloads: List<Any>) {
        item as EventListItem
        val gameCard = itemView as EuropeanGameCardView
        // Payloads are key lists from SportsbookDiffCallback, flattened into one; an empty payload
        // leaves keys null, which means a full bind.
        val keys = payloads.takeIf { it.isNotEmpty() && it.all { p -> p is List<*> } }?.flatMap { it as List<*> }
        // A row with no markets gets an empty selection list.
        val selections = item.markets.firstOrNull()?.selections.orEmpty().toMutableList()
        gameCard.setEventName(item.name)
        gameCard.setLeagueName(item.leagueName)
        gameCard.setTime(if (item.isLive) "${item.gamePart} ${item.score}" else "${item.date} ${item.time}")
        if (keys == null || keys.contains(SportsbookDiffCallback.PayloadKeys.MAIN_MARKETS_COUNT.key)) {
            gameCard.getOddsGroup().setSelections(selections)
            // The handler reports the selection, whether its new state is selected, the current
            // row position and the item.
            gameCard.getOddsGroup().onGroupedSelectionClickListener = { odd, status ->
                onActionClickListener.onSelectionChanged(odd, status == SbtSelection.SELECTED_STATE, adapterPosition, item)
            }
            gameCard.setOnClickListener { onActionClickListener.onEventAction(item) }
        } else if (keys.contains(SportsbookDiffCallback.PayloadKeys.SELECTIONS.key)) {
            gameCard.getOddsGroup().updateSelections(selections)
        }
    }
}
