/*
 * Drives a sportsbook list: it subscribes to a live sports stream, then, for the selected sport,
 * to leagues and paged events, merges them into one list of rows and publishes DiffUtil results
 * through observable fields. Sport and league changes come in through property-change callbacks on
 * selectedSportIndex and selectedLeagueId, which call subscribeEvents. Those callbacks are
 * detached while the code itself sets the values, so only other changes reload. Work runs on the
 * shared single-thread scheduler and results arrive on the main thread, where oldEvents is
 * replaced as the baseline for the next diff. Bet-slip selections are applied to the current rows,
 * and a saved SportsbookState restores sport, league, page count and scroll position once.
 */
package com.alnonor.android.feature.sportsbook

import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.DiffUtil
import com.alnonor.android.feature.base.EventInfo
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.eventList.SportsbookDiffCallback
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl
import com.alnonor.core.services.messagebroker.event.OnAddSelectionEvent
import com.alnonor.core.services.messagebroker.event.OnRemoveSelectionEvent
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import unnamed.SportsbookListItem as BaseSportsbookListItem
import com.alnonor.android.feature.base.BaseViewModel
import unnamed.BetSlipEntity
import unnamed.EventEntity
import unnamed.EventListItem
import unnamed.LeaguesFilterEntity
import unnamed.LoadingIndicatorItem
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.android.feature.sportsbook.entity.SocketStatus as Resource
import com.alnonor.core.services.router.Router
import unnamed.SbtFilterEntity
import unnamed.Sport as SbtSportFilterEntity
import unnamed.SelectionsListItem
import unnamed.SportEntity
import unnamed.SportsbookBannerItem
import unnamed.SportsbookPlaceholderAmerica
import unnamed.SportsbookPlaceholderEurope
import unnamed.SportsDataSource as SportsbookRepository
import unnamed.ProcessorProvider as SportsbookSelectionService
import unnamed.SportsbookSelectionsItem
import unnamed.SportsbookState
import unnamed.SportsbookViewAllItem
import unnamed.SubscribeEventEntity
import unnamed.deepCopy
import unnamed.call

class SportsbookViewModel @Inject constructor(
        private val sportsbookRepository: SportsbookRepository,
        private val router: Router,
        private val messageBroker: MessageBroker,
        private val selectionService: SportsbookSelectionService
) : BaseViewModel() {
    /**
     * Schedulers.single() is one shared thread, so every repository subscription here runs
     * serially on it.
     */
    private val singleScheduler: Scheduler
        get() = Schedulers.single()
    val connectionErrorUI = ObservableBoolean(false)
    val sportDiff = ObservableField<SportEntity>()
    val eventsDiff = ObservableField<EventEntity>()
    var selectedSportIndex = ObservableInt(0)
    var selectedLeagueId = ObservableField<String>()
    var selectedLeagueName: String = ""
    val sports = ArrayList<SbtSportFilterEntity>()
    val sportsPlaceholders = ObservableField<Any>()
    /**
     * Starts at -1 and is overwritten from the restored state, or set to 0, when a sport or league
     * is selected. It travels with every EventEntity.
     */
    var scrollPosition = -1
    /**
     * Rows currently shown, used as the old side of every DiffUtil calculation. Every access that
     * replaces or copies it is wrapped in synchronized, because it is read on the single scheduler
     * and written on the main thread.
     */
    private val oldEvents = ArrayList<BaseSportsbookListItem>()
    /**
     * Holds only the sports stream, so resubscribe can drop it without touching the tick,
     * page-count and selection subscriptions in disposables.
     */
    private val sportsDisposable = CompositeDisposable()
    /**
     * Holds the leagues and events streams of the current sport. It is cleared on every new sport
     * or league and on every resubscribe.
     */
    private val eventsDisposable = CompositeDisposable()
    /**
     * Emits once a second on the main thread and is handed to each events request.
     */
    private val tickSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    /**
     * Recreated by each subscribeLeagues call. Being a BehaviorProcessor, it replays the last
     * leagues entity, so a pagination request can combine new events with the existing leagues.
     */
    private var leaguesProcessor: BehaviorProcessor<LeaguesFilterEntity> = BehaviorProcessor.create()
    /**
     * Receives the size of each loaded page from the events request. subscribeEventsLoaded turns
     * it into loadedEventCount, skipEventCount and totalLoadedEventsCount.
     */
    private val eventsLoadedSubject: PublishSubject<Int> = PublishSubject.create()
    private var loadedEventCount = 0
    private var isReconnected = false
    /**
     * Offset of the next page. It grows by each page size and is reset to 0 on reconnect and on
     * sport or league selection.
     */
    private var skipEventCount = 0
    /**
     * Set to true at the end of init. The first page count after that replaces the total instead
     * of adding to it, and then clears the flag.
     */
    private var isInitialized = false
    private var sportsbookState: SportsbookState? = null
    /**
     * Rows loaded since the last selection. A restored state seeds it, and once it reaches
     * MAX_EVENTS no further request is built.
     */
    private var totalLoadedEventsCount = 0

    /**
     * Fires when selectedLeagueId changes while attached. It is attached only after the first
     * events result of a subscription.
     */
    private val onLeagueChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            subscribeEvents(SportsbookAction.SELECT_LEAGUE)
        }
    }

    /**
     * Fires when selectedSportIndex changes after subscribeSports has attached it.
     */
    private val onSportChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Detached first so the league writes below do not also start a SELECT_LEAGUE reload
            // on top of SELECT_SPORT.
            selectedLeagueId.removeOnPropertyChangedCallback(onLeagueChangedCallback)
            // On reconnect the previous league is kept; otherwise it is cleared. A pending
            // restored state then overrides both.
            if (!isReconnected) {
                selectedLeagueId.set("")
            }
            sportsbookState?.let { state ->
                selectedLeagueId.set(state.leagueId)
            }
            subscribeEvents(SportsbookAction.SELECT_SPORT)
        }
    }

    /**
     * Order matters: the sports subscription starts first, the initial placeholders are shown with
     * no sport type, and isInitialized is set last so the first page count replaces the total.
     */
    init {
        subscribeSports()
        showPlaceholders(PlaceholderTarget.ALL, sportType = null)
        startTick()
        subscribeEventsLoaded()
        subscribeToWebSelectionChanges()
        isInitialized = true
    }

    override fun onCleared() {
        clearSubscriptions()
        super.onCleared()
    }

    companion object {
        const val TAG = "SportsbookViewModel"
        const val PAGE_SIZE = 10
        const val MAX_EVENTS = 100
        const val SPORTSBOOK_STATE_KEY: String = "sportsbookState"
    }

    enum class PlaceholderTarget {
        ALL,
        LEAGUES,
        EVENTS
    }

    enum class SportsbookAction {
        PAGINATION,
        SELECT_SPORT,
        SELECT_LEAGUE
    }

    /**
     * Drops the sports, leagues and events streams and opens the sports stream again. It is called
     * from inside the sports subscriber, which disposes that subscriber itself.
     */
    private fun resubscribe() {
        clearSubscriptions()
        subscribeSports()
    }

    /**
     * Errors are ignored and the tick is kept in disposables, so it survives resubscribe.
     */
    private fun startTick() {
        Flowable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tickSubject.onNext(Unit)
                }, {})
                .addTo(disposables)
    }

    /**
     * Page counts that arrive while isReconnected is set are ignored, because the reconnect
     * request reloads all rows at offset 0. Example: pages of 10 and then 10 give total 20, skip
     * 20 and loadedEventCount 10.
     */
    private fun subscribeEventsLoaded() {
        eventsLoadedSubject
                .subscribe({
                    if (isReconnected.not()) {
                        if (isInitialized) {
                            totalLoadedEventsCount = it
                            isInitialized = false
                        } else {
                            totalLoadedEventsCount = it + totalLoadedEventsCount
                        }
                        loadedEventCount = it
                        skipEventCount += loadedEventCount
                    }
                }, { Timber.d(it) })
                .addTo(disposables)
    }

    /**
     * Must run before subscribeEvents reads leaguesProcessor, because combineLatest binds to
     * whichever processor exists at that moment. Throws if sports has no entry at
     * selectedSportIndex.
     */
    private fun subscribeLeagues() {
        leaguesProcessor = BehaviorProcessor.create()
        val sport = sports[selectedSportIndex.get()]
        sportsbookRepository
                .subscribeLeagues(sport.id)
                .subscribeOn(singleScheduler)
                .subscribe({ leaguesFilterEntity ->
                    leaguesProcessor.onNext(leaguesFilterEntity)
                }, { Timber.d(it) })
                .addTo(eventsDisposable)
    }

    /**
     * Completion of the stream counts as a disconnect: isReconnected is set and the whole chain is
     * rebuilt, so the next full sports list and events request keep the current sport and reload
     * the loaded rows.
     */
    private fun subscribeSports() {
        sportsbookRepository
                .subscribeSports()
                .subscribeOn(singleScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    isReconnected = true
                    resubscribe()
                }
                .subscribe { response ->
                    when (response) {
                        is Resource.Success -> {
                            // A null updateType marks a full sports list, the only case that
                            // re-selects the sport. Other updates only publish sportDiff.
                            if (response.data.updateType == null) {
                                // Keep the previous sport after a reconnect, otherwise restore the saved one
                                val sportId: String? = if (isReconnected) {
                                    // Unknown or missing ids fall back to index 0 through
                                    // getSportIndexById.
                                    sports.getOrNull(selectedSportIndex.get())?.id
                                } else {
                                    sportsbookState?.sportId
                                }

                                val index = getSportIndexById(response.data.sports.map { sport -> sport.id }, sportId)
                                // Detached before the index is set, so restoring the index does
                                // not fire SELECT_SPORT. An empty list returns with the callback
                                // still detached and sportDiff not updated.
                                selectedSportIndex.removeOnPropertyChangedCallback(onSportChangedCallback)

                                if (response.data.sports.isEmpty()) {
                                    return@subscribe
                                }
                                selectedSportIndex.set(index)
                                selectedSportIndex.addOnPropertyChangedCallback(onSportChangedCallback)
                            }
                            sportDiff.set(response.data)
                        }
                        is Resource.Connected -> {
                            Timber.d("connected")
                            // A successful connection resets the failure counter and hides the
                            // error before the streams are rebuilt.
                            sportsbookRepository.setReconnectAttempts(0)
                            connectionErrorUI.set(false)
                            resubscribe()
                        }
                        is Resource.ConnectError -> {
                            Timber.d("connectError")
                            // Each failure adds one attempt. The repository decides when the error
                            // and placeholders appear, and the streams are rebuilt in every case.
                            sportsbookRepository.setReconnectAttempts(sportsbookRepository.getReconnectionAttempts() + 1)
                            if (sportsbookRepository.shouldShowReconnectionError()) {
                                connectionErrorUI.set(true)

                                val sportType: String? = sports.getOrNull(selectedSportIndex.get())?.sportType
                                showPlaceholders(PlaceholderTarget.ALL, sportType = sportType)
                            }
                            resubscribe()
                        }
                    }
                }
                .addTo(sportsDisposable)
    }

    /**
     * Each new bet-slip list is applied to copies of the shown rows, so the status writes in
     * updateSelection do not touch oldEvents before the diff against it is calculated.
     */
    private fun subscribeToWebSelectionChanges() {
        selectionService.getCurrentSelections()
                .map { webSelections ->
                    val newList = ArrayList<BaseSportsbookListItem>()
                    synchronized(oldEvents) {
                        oldEvents.mapTo(newList) { item ->
                            when (item) {
                                is EventListItem -> {
                                    // Only rows carrying selections are deep-copied, because only
                                    // their selection statuses get changed. Other rows are shared.
                                    item.deepCopy()
                                }
                                is SportsbookSelectionsItem -> {
                                    item.deepCopy()
                                }
                                else -> {
                                    item
                                }
                            }
                        }
                    }
                    // needUpdate is true here, so the view applies these status changes.
                    buildEventEntity(updateSelection(newList, webSelections), true)
                }
                .subscribeOn(singleScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ diff ->
                    eventsDiff.set(diff)
                    synchronized(oldEvents) {
                        // The new rows become the baseline for the next diff.
                        oldEvents.clear()
                        oldEvents.addAll(diff.events)
                    }
                }, { Timber.d(it) })
                .addTo(disposables)
    }

    private fun clearSubscriptions() {
        sportsDisposable.clear()
        eventsDisposable.clear()
    }

    /**
     * True when nothing has loaded or the last page came back short. Example: a page of 7 gives
     * true, and a full page of 10 gives false, since more may exist.
     */
    fun isEventsLoaded(): Boolean {
        return loadedEventCount == 0 || loadedEventCount % PAGE_SIZE != 0
    }

    /**
     * Makes a lower-case path segment in three steps: whitespace next to a hyphen is dropped,
     * characters of the replace set become hyphens, then characters of the remove set are deleted.
     * Example: "Ice Hockey" becomes "Ice-Hockey" and then "ice-hockey"; "A - B" becomes "a-b".
     */
    private fun convertNameToUrl(value: String): String {
        val mutableCharactersToRemove = arrayListOf('"', '\'', '@', '%', '*', '\t', '\n', '\r', '/', '+')
        val mutableCharactersToReplace = arrayListOf(' ', '_', ',', '.', ':', '$', '&')

        // The lists' toString() form ("[a, b, ...]") is used as a character-class pattern
        val charactersToRemoveRegex = mutableCharactersToRemove.toString()
        // Matches whitespace just before or just after a hyphen.
        val charactersToRemoveIfFollowedByMinus = "\\s+(?=[-])|(?<=-)\\s+".toRegex()
        val charactersToReplaceRegex = mutableCharactersToReplace.toString().toRegex()

        val subReplaceAll = value.replace(charactersToRemoveIfFollowedByMinus, "")
        val removeFromNameCharRegex = subReplaceAll.replace(charactersToReplaceRegex, "-")
        val insertMinusBetweenWords = removeFromNameCharRegex.replace(charactersToRemoveRegex.toRegex(), "")

        return insertMinusBetweenWords.lowercase(Locale.ROOT)
    }

    /**
     * Captures league, league name, loaded row count, scroll position and sport id. A missing
     * league or sport is stored as an empty string.
     */
    override fun onSaveState(bundle: Bundle) {
        sportsbookState = SportsbookState(
                selectedLeagueId.get() ?: "",
                selectedLeagueName,
                totalLoadedEventsCount,
                scrollPosition,
                sports.getOrNull(selectedSportIndex.get())?.id ?: ""
        )

        bundle.putParcelable(SPORTSBOOK_STATE_KEY, sportsbookState)
    }

    /**
     * Only stores the state. The sport-change callback and buildEventsRequest consume it, and
     * buildEventsRequest clears it after one request.
     */
    override fun onRestoreState(bundle: Bundle) {
        sportsbookState = bundle.getParcelable(SPORTSBOOK_STATE_KEY)
    }

    /**
     * Target path is the view-all route plus the slug of the sport name. When a league is
     * selected, a slash and the league-name slug are appended and the league name becomes the
     * title. Requires a sport at selectedSportIndex.
     */
    fun viewAllSports(containerId: Int) {
        val sport = sports[selectedSportIndex.get()]
        val sportPath = Routes.VIEW_ALL_SPORTS.path + convertNameToUrl(sport.name ?: "")
        if (!selectedLeagueId.get().isNullOrEmpty()) {
            router.navigateTo(
                    sportPath + "/" + convertNameToUrl(selectedLeagueName),
                    ForwardNavigationType.FORWARD(containerId, selectedLeagueName)
            )
        } else {
            router.navigateTo(
                    sportPath,
                    ForwardNavigationType.FORWARD(containerId, sport.name ?: "")
            )
        }
    }

    /**
     * Handles all three actions. Selection shows placeholders and drops the old streams unless
     * reconnecting, every action except pagination reloads leagues, and then events are combined
     * with the current leagues processor. A null request (MAX_EVENTS reached) subscribes to
     * nothing.
     */
    fun subscribeEvents(sportsbookAction: SportsbookAction) {
        val sport = sports[selectedSportIndex.get()]

        // Copied so that the first diff of this subscription carries the reconnect flag, and every
        // later diff carries true.
        var reconnected = isReconnected
        // Written inside the combine function on the single scheduler and read in the subscriber
        // on the main thread. It holds the size of the latest raw events list.
        var eventsCount = 0
        if ((sportsbookAction == SportsbookAction.SELECT_SPORT || sportsbookAction == SportsbookAction.SELECT_LEAGUE) && !isReconnected) {
            // A sport change replaces leagues and events with placeholders. A league change keeps
            // the current league row and replaces only the events.
            val placeholderTarget = when (sportsbookAction) {
                SportsbookAction.SELECT_SPORT -> PlaceholderTarget.LEAGUES
                else -> PlaceholderTarget.EVENTS
            }
            showPlaceholders(placeholderTarget, sportType = sport.sportType)

            eventsDisposable.clear()
        }

        if (sportsbookAction != SportsbookAction.PAGINATION) {
            subscribeLeagues()
        }

        buildEventsRequest(sport, sportsbookAction)?.run {
            Flowable.combineLatest(sportsbookRepository.subscribeEvents(this), leaguesProcessor,
                    BiFunction<List<BaseSportsbookListItem>, LeaguesFilterEntity, List<BaseSportsbookListItem>> { events, leaguesFilterEntity ->
                        eventsCount = events.size
                        buildEventList(leaguesFilterEntity, events, sport.sportType)
                    })
                    .map { events ->
                        updateSelection(events, selectionService.getCurrentSelections().value ?: emptyList())
                    }
                    .map { events ->
                        buildEventEntity(events, reconnected)
                    }
                    .onBackpressureLatest()
                    .subscribeOn(singleScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { diff ->
                        if (eventsCount == 0) {
                            // An empty result clears the league. ObservableField.set notifies only
                            // on a changed value, and this fires a league reload only once the
                            // callback has been re-attached.
                            selectedLeagueId.set("")
                        }

                        eventsDiff.set(diff)
                        synchronized(oldEvents) {
                            oldEvents.clear()
                            // Deep copies of the selection rows are stored, so the baseline stays
                            // separate from the rows handed to the view in diff.events.
                            diff.events.mapTo(oldEvents) { item ->
                                when (item) {
                                    is EventListItem -> {
                                        item.deepCopy()
                                    }
                                    is SportsbookSelectionsItem -> {
                                        item.deepCopy()
                                    }
                                    else -> {
                                        item
                                    }
                                }
                            }
                        }
                        // From here on this subscription's diffs carry needUpdate true, the
                        // reconnect phase is over, and league changes made elsewhere reload
                        // events.
                        reconnected = true
                        isReconnected = false
                        selectedLeagueId.addOnPropertyChangedCallback(onLeagueChangedCallback)
                    }
                    .addTo(eventsDisposable)
        }
    }

    /**
     * An empty route is ignored.
     */
    fun navigateFromFooter(route: String) {
        if (route.isNotEmpty()) {
            router.navigateTo(route, ForwardNavigationType.OUTWARD())
        }
    }

    /**
     * Chooses the details type and title by precedence. A sportsbook selection gives "99" and its
     * name. Otherwise a suspended item gives "1" and any other gives "0", and an EventListItem
     * title is "name-time". Any other item uses its own title.
     */
    fun openEventDetails(eventInfo: SelectionsListItem, containerId: Int) {
        val isSportsbookSelection = (eventInfo is SportsbookSelectionsItem)

        val type = when {
            isSportsbookSelection -> {
                "99"
            }
            eventInfo.isSuspended() -> {
                "1"
            }
            else -> {
                "0"
            }
        }

        val title = when {
            isSportsbookSelection -> {
                (eventInfo as SportsbookSelectionsItem).name
            }
            eventInfo is EventListItem -> {
                "${eventInfo.name}-${eventInfo.time}"
            }
            else -> {
                eventInfo.title
            }
        }

        router.navigateTo(
                Routes.EVENT_DETAILS.path,
                ForwardNavigationType.FORWARD(containerId, title, AnimationType.NONE),
                EventInfo(eventInfo.id, eventInfo.isSuspended(), type, eventInfo.marketTypeId, eventInfo.eventId)
        )
    }

    /**
     * Only SelectionsListItem rows with a matching selection post anything. A true checked flag
     * posts a remove event and false posts an add event, both marked as native.
     */
    fun onCheckedStateChanged(listItem: BaseSportsbookListItem, selectionId: String, checked: Boolean) {
        if (listItem is SelectionsListItem) {
            listItem.getSelection(selectionId)?.let { selection ->
                if (checked) {
                    messageBroker.post(OnRemoveSelectionEvent(
                            OnRemoveSelectionEvent.Source.NATIVE,
                            selection.eventId,
                            selection.id,
                            selectionId))
                } else {
                    messageBroker.post(OnAddSelectionEvent(
                            OnAddSelectionEvent.Source.NATIVE,
                            selection.eventId,
                            selection.id,
                            selectionId))
                }
            }
        }
    }

    fun getTranslation(translationKey: SportsbookFeatureKeys.TranslationKeys): String {
        return sportsbookRepository.getTranslation(translationKey.key)
    }

    /**
     * indexOf returns -1 for a missing or null id, which is mapped to 0, so the first sport is
     * chosen.
     */
    private fun getSportIndexById(sportIds: List<String>, sportId: String?): Int = sportIds.indexOf(sportId).takeIf { it != -1 } ?: 0

    /**
     * Row order is league filter, American banner, events, loading indicator, view-all row,
     * footer. The last two are always present, so the list is never empty.
     */
    private fun buildEventList(leaguesFilterEntity: LeaguesFilterEntity, events: List<BaseSportsbookListItem>, sportType: String): ArrayList<BaseSportsbookListItem> {
        val items = ArrayList<BaseSportsbookListItem>()
        // An INIT leagues entity is shown only when it has leagues. Any other update is always
        // shown. Both get the current league id written onto the shared entity.
        if (leaguesFilterEntity.filterId == SportsbookRepositoryImpl.UpdateType.INIT.key) {
            if (!leaguesFilterEntity.leagues.isNullOrEmpty()) {
                leaguesFilterEntity.selectedLeagueId = selectedLeagueId.get() ?: ""
                items.add(leaguesFilterEntity)
            }
        } else {
            leaguesFilterEntity.selectedLeagueId = selectedLeagueId.get() ?: ""
            items.add(leaguesFilterEntity)
        }

        if (sportType == EventsKey.SPORT_TYPE_AMERICA.key) {
            val activeSport = sports.getOrNull(selectedSportIndex.get())
            items.add(SportsbookBannerItem(sportsbookRepository.getAmericanHeaders(activeSport?.id)))
        }

        items.addAll(events)

        // A full last page suggests more rows. Example: loadedEventCount 20 adds the indicator,
        // while 15 or 0 does not.
        if (loadedEventCount != 0 && loadedEventCount % PAGE_SIZE == 0) {
            items.add(LoadingIndicatorItem())
        }

        val translation: String = sportsbookRepository.getTranslation(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_VIEW_ALL_EVENTS.key)
        items.add(SportsbookViewAllItem(translation))
        items.add(sportsbookRepository.getFooter())

        return items
    }

    /**
     * Picks the page size and offset. Reconnect reloads everything already loaded from offset 0,
     * or 10 if none. A selection resets the counters and reloads the saved count only if the saved
     * state belongs to this sport. Pagination asks for the next 10.
     */
    private fun buildEventsRequest(sport: SbtSportFilterEntity, sportsbookAction: SportsbookAction): SubscribeEventEntity? {
        val eventsCount: Int

        when {
            isReconnected -> {
                skipEventCount = 0
                eventsCount = if (totalLoadedEventsCount > 0) totalLoadedEventsCount else PAGE_SIZE
            }
            (sportsbookAction == SportsbookAction.SELECT_SPORT || sportsbookAction == SportsbookAction.SELECT_LEAGUE) -> {
                skipEventCount = 0
                loadedEventCount = 0
                totalLoadedEventsCount = sportsbookState?.totalLoadedEventsCount ?: 0
                selectedLeagueName = sportsbookState?.leagueName ?: selectedLeagueName
                scrollPosition = sportsbookState?.scrollPosition ?: 0
                eventsCount = if (sportsbookState != null && totalLoadedEventsCount > 0 && sportsbookState?.sportId == sport.id) {
                    totalLoadedEventsCount
                } else {
                    PAGE_SIZE
                }
            }
            else -> {
                eventsCount = PAGE_SIZE
            }
        }

        // The request is an initial one when it starts at offset 0 or restores a saved state. The
        // check must run before the state is cleared below.
        val isInit = skipEventCount == 0 || sportsbookState != null

        // The saved state is used once, so later selections start from PAGE_SIZE.
        sportsbookState = null

        // Example: 100 or more loaded rows stop paging, and selection or reconnect requests return
        // null too until a selection lowers the total.
        if (totalLoadedEventsCount >= MAX_EVENTS) {
            return null
        }

        return SubscribeEventEntity(
                eventsCount,
                skipEventCount,
                sport.id,
                selectedLeagueId.get() ?: "",
                tickSubject,
                eventsLoadedSubject,
                isInit
        )
    }

    /**
     * Diffs a locked snapshot of oldEvents against the new rows. The caller is left to replace
     * oldEvents afterwards.
     */
    private fun buildEventEntity(events: List<BaseSportsbookListItem>, needUpdate: Boolean): EventEntity {
        val newList = synchronized(oldEvents) { ArrayList(oldEvents) }
        val diff = DiffUtil.calculateDiff(SportsbookDiffCallback(newList, events))
        return EventEntity(events, diff, needUpdate, scrollPosition)
    }

    /**
     * Replaces the shown rows with skeletons for the given targets. ALL also signals
     * sportsPlaceholders. Example: at init, with sportType null, this gives one empty league
     * filter and no event skeletons, because null matches neither sport type.
     */
    private fun showPlaceholders(vararg mode: PlaceholderTarget, sportType: String?) {
        val placeholders = ArrayList<BaseSportsbookListItem>()

        fun sportPlaceholder() {
            sportsPlaceholders.call()
        }

        fun leaguesPlaceholder(leaguesItem: BaseSportsbookListItem?) {
            placeholders.add(getLeaguesItemOrPlaceholder(leaguesItem))
        }

        fun eventsPlaceholder() {
            if (sportType == EventsKey.SPORT_TYPE_AMERICA.key) {
                placeholders.add(SportsbookBannerItem(emptyList()))
            }

            // 0..5 is inclusive, so six skeleton rows are added for American or European sports,
            // and none for any other type.
            for (i in 0..5) {
                when (sportType) {
                    EventsKey.SPORT_TYPE_AMERICA.key -> placeholders.add(SportsbookPlaceholderAmerica())
                    EventsKey.SPORT_TYPE_EUROPE.key -> placeholders.add(SportsbookPlaceholderEurope())
                }
            }
        }

        for (target in mode) {
            when (target) {
                PlaceholderTarget.ALL -> {
                    sportPlaceholder()
                    leaguesPlaceholder(null)
                    eventsPlaceholder()
                }
                PlaceholderTarget.LEAGUES -> {
                    leaguesPlaceholder(null)
                    eventsPlaceholder()
                }
                PlaceholderTarget.EVENTS -> {
                    // A league-only change keeps the first shown row as the league filter. This is
                    // read before oldEvents is cleared below.
                    leaguesPlaceholder(oldEvents.getOrNull(0))
                    eventsPlaceholder()
                }
            }
        }

        synchronized(oldEvents) {
            oldEvents.clear()
            oldEvents.addAll(placeholders)
        }
        // oldEvents already holds the placeholders here, so the diff compares the list with itself
        // and needUpdate is false.
        eventsDiff.set(buildEventEntity(oldEvents, false))
    }

    private fun getLeaguesItemOrPlaceholder(leaguesItem: BaseSportsbookListItem?): BaseSportsbookListItem {
        // Placeholder filter with two blank entries.
        return leaguesItem ?: LeaguesFilterEntity("", listOf(SbtFilterEntity("", ""), SbtFilterEntity("", "")), "")
    }

    /**
     * Mutates matching outcomes in place and returns the same list. For each bet-slip entry it
     * finds legacy selections whose metadata id or own id equals the entry's selectionId, then
     * finds the outcome with that selection's id.
     */
    private fun updateSelection(events: List<BaseSportsbookListItem>, webSelections: List<BetSlipEntity>): List<BaseSportsbookListItem> {
        webSelections.forEach { selection ->
            val markets = events
                    .filterIsInstance<SelectionsListItem>()
                    .flatMap { it.markets }

            val selectionEntities = markets
                    .flatMap { it.legacySelections }
                    .filter { selectionEntity ->
                        val metaDataAlnoNorId = selectionEntity.metadata?.idAlnoNor
                        // A selection matches by its metadata id or its selection id, compared
                        // with the bet slip entry's selectionId.
                        metaDataAlnoNorId == selection.selectionId || selectionEntity.id == selection.selectionId
                    }

            selectionEntities.forEach { selectionEntity ->
                val outcomes = markets.flatMap { it.selections }
                // Outcomes are matched by id against the selection id.
                val selectionItem = outcomes.find { it.id == selectionEntity.id }
                if (selectionItem != null) {
                    // Keeps the suspended prefix and sets only the selected part. Example:
                    // "Active" with selected true becomes "Selected", and "SuspendedSelected" with
                    // selected false becomes "SuspendedActive". Any other status is left as it is.
                    when (selectionItem.status) {
                        "SuspendedSelected", "SuspendedActive" -> {
                            selectionItem.status = if (selection.selected) "SuspendedSelected" else "SuspendedActive"
                        }
                        "Selected", "Active" -> {
                            selectionItem.status = if (selection.selected) "Selected" else "Active"
                        }
                    }
                }
            }
        }

        return events
    }
}
