/*
 * Wires the sportsbook screen to its view model. The view model publishes sport and event updates
 * as observable fields; the fragment listens to them, applying sport changes to both the view
 * model's sport list and the filter view, and event lists with their diffs to the adapter.
 * Scrolling records the first visible row in the view model and asks for the next page near the
 * end of the list. Taps on cards, selections, league chips and footer links go back to the view
 * model. The listeners are held in disposables, which onDestroyView clears.
 */
package com.alnonor.android.feature.sportsbook

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl.UpdateType
import io.reactivex.rxkotlin.addTo
import unnamed.LeaguesFilterEntity
import unnamed.MarketAction
import unnamed.R
import unnamed.SelectionsListItem
import unnamed.SportEntity
import unnamed.SportsbookBindingImpl
import unnamed.SportsbookListItem
import unnamed.SportsbookRecyclerAdapter
import unnamed.addOnPropertyChanged

/**
 * The native sportsbook: the sports filter over the list of the chosen sport's leagues and events,
 * whose prices the socket keeps current.
 */
class SportsbookFragment : BaseFragment<SportsbookBindingImpl, SportsbookViewModel>(SportsbookViewModel::class),
    SportsbookRecyclerAdapter.ActionListener {

    /**
     * Given this fragment as listener, so every row action comes back through the ActionListener
     * overrides below.
     */
    private val adapter = SportsbookRecyclerAdapter(this)

    /** The row count when the next page was asked for, so that it is asked for once. */
    private var pageRequestedAt = -1

    override fun getLayoutId(): Int = R.layout.fragment_sportsbook

    override fun inject() {
        SportsbookFeature.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.eventList.layoutManager = LinearLayoutManager(requireContext())
        binding.eventList.adapter = adapter
        binding.eventList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the LinearLayoutManager set just above.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                viewModel.scrollPosition = layoutManager.findFirstVisibleItemPosition()
                // A full last page ends the list with the loading row; coming near it asks for the next.
                if (!viewModel.isEventsLoaded() && pageRequestedAt != adapter.itemCount &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3
                ) {
                    // Storing the count makes the request once per list length: with 23 rows,
                    // reaching row 20 asks and stores 23; further scrolling asks again only after
                    // the next page changes the count.
                    pageRequestedAt = adapter.itemCount
                    viewModel.subscribeEvents(SportsbookViewModel.SportsbookAction.PAGINATION)
                }
            }
        })
        binding.sportFilter.setOnSportSelectedListener { index ->
            // Choosing the sport already chosen loads it again, as the first sport shown needs.
            pageRequestedAt = -1
            // Setting the same index again would notify no one, so notifyChange fires the
            // listeners with the unchanged value.
            with(viewModel.selectedSportIndex) { if (get() == index) notifyChange() else set(index) }
        }
        // Each listener's handle goes into disposables, so the listeners end with the view and a
        // new view adds fresh ones.
        viewModel.sportDiff.addOnPropertyChanged { field -> field.get()?.let(::showSports) }.addTo(disposables)
        viewModel.eventsDiff.addOnPropertyChanged { field ->
            field.get()?.let { entity -> adapter.update(entity.events, entity.diff.takeIf { entity.needUpdate }) }
        }.addTo(disposables)
        viewModel.sportsPlaceholders.addOnPropertyChanged { binding.sportFilter.loadPlaceholders() }.addTo(disposables)
    }

    private fun showSports(sportEntity: SportEntity) {
        // A null update type is a full list: the view model's sports and the filter are both
        // replaced, and the stored sport index is selected again on the new filter.
        when (sportEntity.updateType) {
            null -> {
                viewModel.sports.clear()
                viewModel.sports.addAll(sportEntity.sports)
                binding.sportFilter.setSports(sportEntity.sports)
                binding.sportFilter.selectSport(viewModel.selectedSportIndex.get())
            }
            UpdateType.ADD -> {
                viewModel.sports.addAll(sportEntity.sports)
                binding.sportFilter.addSports(*sportEntity.sports.toTypedArray())
            }
            UpdateType.DELETE -> {
                // Deleted sports are matched by id, so a removal entry need only carry the ids of
                // its sports.
                viewModel.sports.removeAll { sport -> sportEntity.sports.any { it.id == sport.id } }
                binding.sportFilter.removeSports(*sportEntity.sports.toTypedArray())
            }
            else -> Unit
        }
    }

    override fun onEventAction(entity: SelectionsListItem) {
        // The fragment's own id goes with the event to the view model.
        viewModel.openEventDetails(entity, id)
    }

    /**
     * Only market actions that are SelectionsListItem open the details; any other kind is ignored.
     */
    override fun onMarketAction(action: MarketAction) {
        (action as? SelectionsListItem)?.let { viewModel.openEventDetails(it, id) }
    }

    override fun onLeagueFilterSelected(leagueId: String) {
        // The name comes from the leagues filter row in the adapter; with no such row or no league
        // of that id it is empty.
        val leagues = adapter.items.filterIsInstance<LeaguesFilterEntity>().firstOrNull()?.leagues
        viewModel.selectedLeagueName = leagues?.firstOrNull { it.id == leagueId }?.name.orEmpty()
        // Set after the name, so a listener fired by this change already reads the matching name.
        viewModel.selectedLeagueId.set(leagueId)
    }

    override fun onSelectionChanged(selectionId: String, isSelected: Boolean, position: Int, item: SportsbookListItem) {
        // Hands the row item, the selection id and its new checked state to the view model.
        viewModel.onCheckedStateChanged(item, selectionId, isSelected)
    }

    override fun onViewAllClicked() {
        viewModel.viewAllSports(id)
    }

    override fun onFooterLinkClicked(route: String) {
        viewModel.navigateFromFooter(route)
    }

    override fun onDestroyView() {
        // Removes the field listeners added in onViewCreated before the view goes.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = SportsbookFragment()
    }
}
