/*
 * Binds an outright event item into an OutrightsGameCardView. An empty payload list does a full
 * bind of the first market's selections, the names and the remaining time. Otherwise only the
 * parts whose keys appear in the first payload are refreshed. Both paths then resubscribe to the
 * item's tick subject, which recomputes the countdown, stores it in item.timeLeft and shows it on
 * the card. The disposables container is shared by bindItem and onRecycled, so each holder keeps
 * at most one live ticker.
 */
package com.alnonor.android.feature.sportsbook.eventList

import android.content.Context
import android.view.View
import com.alnonor.android.uikit.composite.gameCards.OutrightsGameCardView
import com.alnonor.android.uikit.composite.selections.SbtGroupedSelection
import unnamed.SportsbookListItem as BaseSportsbookListItem
import unnamed.ItemViewHolder
import io.reactivex.disposables.CompositeDisposable
import unnamed.MarketEntity
import unnamed.OutrightEventListItem
import unnamed.SelectionItem
import unnamed.SportsbookRecyclerAdapter
import unnamed.TimeFormatter
import timber.log.Timber
import io.reactivex.rxkotlin.addTo

class OutrightCardViewHolder(
    itemView: View,
    private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener
) : ItemViewHolder<BaseSportsbookListItem>(itemView) {

    /**
     * clear() disposes the held subscriptions but leaves the container usable for the next bind,
     * unlike dispose().
     */
    private val disposables = CompositeDisposable()

    override fun onRecycled() {
        disposables.clear()
        itemView.setOnClickListener(null)
    }

    override fun bindItem(context: Context, item: BaseSportsbookListItem, position: Int, payloads: List<Any>) {
        item as OutrightEventListItem
        val gameCard = itemView as OutrightsGameCardView
        if (payloads.isEmpty()) {
            setData(gameCard, item)
        } else {
            updateFromPayload(gameCard, item, payloads)
        }
        // Drops the ticker from any earlier bind before subscribing again, so a reused holder
        // never runs two items' timers on one card.
        disposables.clear()

        item.tickSubject.subscribe({
            // Ticks compute from item.currentTime, whereas full and payload binds use
            // item.serverTime. A remaining time of 0 or less clears the text to an empty string.
            val newTime = TimeFormatter.remaining(item.startTime, item.currentTime, item.endTime)
            item.timeLeft = newTime

            gameCard.setTime(if (newTime > 0L) TimeFormatter.format(newTime).toString() else "")
        }, { Timber.d(it) }).addTo(disposables)
        // The listener captures the item of this bind, and onRecycled removes it.
        gameCard.setOnClickListener {
            onActionClickListener.onEventAction(item)
        }
    }

    private fun setData(gameCard: OutrightsGameCardView, item: OutrightEventListItem) {
        val selectionGroup = gameCard.getOddsGroup()
        fillSelections(item.markets, selectionGroup)
        // Only a status equal to "Selected" counts as selected; any other value is reported as a
        // deselection, along with the group's selected-odds count.
        selectionGroup
            .onGroupedSelectionClickListener = { odd, status ->
                onActionClickListener.onSelectionChanged(odd, status == "Selected", selectionGroup.getSelectedOdds().size, item)
            }

        gameCard.setEventName(item.eventName)
        gameCard.setLeagueName(item.leagueName)
        val timeLeft = TimeFormatter.remaining(item.startTime, item.serverTime, item.endTime)
        gameCard.setTime(if (timeLeft > 0L) TimeFormatter.format(timeLeft).toString() else "")
    }

    private fun updateFromPayload(gameCard: OutrightsGameCardView, item: OutrightEventListItem, payloads: List<Any>) {
        // The first payload holds the keys of the changed fields
        (payloads[0] as List<*>).apply {
            if (contains(SportsbookDiffCallback.PayloadKeys.MAIN_MARKETS_COUNT.key)) {
                fillSelections(item.markets, gameCard.getOddsGroup())
            }

            // A market-count change already refilled the group with setSelections, so
            // updateSelections runs only without it. For example, [SELECTIONS, TIMER] updates
            // selections and time, while [MAIN_MARKETS_COUNT, SELECTIONS] only refills.
            if (contains(SportsbookDiffCallback.PayloadKeys.SELECTIONS.key) &&
                !contains(SportsbookDiffCallback.PayloadKeys.MAIN_MARKETS_COUNT.key)
            ) {
                fillSelections(item.markets, gameCard.getOddsGroup(), true)
            }

            if (contains(SportsbookDiffCallback.PayloadKeys.TIMER.key)) {
                val timeLeft = TimeFormatter.remaining(item.startTime, item.serverTime, item.endTime)
                gameCard.setTime(if (timeLeft > 0L) TimeFormatter.format(timeLeft).toString() else "")
            }
        }
    }

    private fun fillSelections(markets: List<MarketEntity>, selectionGroup: SbtGroupedSelection, needToUpdate: Boolean = false): List<SelectionItem> {
        val selections = ArrayList<SelectionItem>()
        // Only the first market's selections are shown, so markets must not be empty or this
        // throws IndexOutOfBoundsException.
        selections.addAll(markets[0].selections)
        if (needToUpdate) {
            selectionGroup.updateSelections(selections)
        } else {
            selectionGroup.setSelections(selections)
        }
        return selections
    }
}
