package com.alnonor.android.feature.sportsbook.eventList

import android.content.Context
import android.view.View
import com.alnonor.android.uikit.base.SbtButtonFilter
import unnamed.ItemViewHolder
import unnamed.LeaguesFilterEntity
import unnamed.SportsbookListItem
import unnamed.SportsbookRecyclerAdapter

/**
 * The leagues of the sport as chips; the chosen league is checked, none for all leagues.
 */
class LeaguesFilterViewHolder(
    itemView: View,
    private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener
) : ItemViewHolder<SportsbookListItem>(itemView) {

    override fun bindItem(context: Context, item: SportsbookListItem, position: Int, payloads: List<Any>) {
        item as LeaguesFilterEntity
        val filter = itemView as SbtButtonFilter
        // Checking the chosen chip below tells no one.
        filter.setOnCheckedChipListener { }
        // The placeholder row, before the leagues come, has no filter id.
        filter.loadChips(item.leagues, isPlaceholder = item.filterId.isNullOrEmpty())
        filter.setCheckedChip(item.selectedLeagueId)
        filter.setOnCheckedChipListener { leagueId -> onActionClickListener.onLeagueFilterSelected(leagueId) }
    }
}
