/*
 * Keeps a native list of bet slip selections in step with two web views, the sport page and the
 * betslip. Add and remove events from the message broker change the native list first, then post
 * matching scripts to the other web view or views, then publish the checked count and the list. A
 * polling loop reads the betslip view's selections and reconciles them with the native list.
 * Timestamps of native changes make web echoes of those changes count only once STAMP_TIMEOUT has
 * passed. checkerDisposable holds that poll; most native changes clear and restart it.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.sportsbook.SportsbookFeatureKeys
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.messagebroker.event.OnAddSelectionEvent
import com.alnonor.core.services.messagebroker.event.OnRemoveSelectionEvent
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.WebViewService.WebviewContext
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.BetSlipSelectionResponse.Selection as SelectionResponse

@SuppressLint("CheckResult")
class SportsbookSelectionServiceImpl @Inject constructor(
    private val messageBroker: MessageBroker,
    private val webViewService: WebViewService,
    private val configurationService: ConfigurationService
) : ProcessorProvider {

    private val gson = Gson()

    /**
     * Replaced in init by the configured limit, with 20 used when the config gives no
     * maxSelectionCount.
     */
    private var maxSelectionCountInBetslip: Int = 20

    /**
     * clear() rather than dispose() is used on it, because a cleared CompositeDisposable still
     * accepts the new poll subscription that checkWebSelectionsState adds.
     */
    private val checkerDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Replays the latest list to new subscribers. Each notifyChange passes the same
     * currentSelections instance, so subscribers hold a list that changes in place.
     */
    private val behaviorProcessor = BehaviorProcessor.create<List<BetSlipEntity>>()
    /**
     * Entries are never removed. A removal only sets selected to false, so the list size can
     * exceed the checked count.
     */
    private val currentSelections = arrayListOf<BetSlipEntity>()

    /**
     * Maps a selectionId to the time in ms of its last NATIVE add or remove. A missing id reads as
     * 0, which is always past the timeout.
     */
    private val mapSelectionStamp = hashMapOf<String, Long>()

    init {
        val key = SportsbookFeatureKeys.ConfigurationKey.BETSLIP_CONFIG.key
        val type = object : TypeToken<BetslipConfig>() {}.type
        val betSlipConfig: BetslipConfig = configurationService[key, type]
        maxSelectionCountInBetslip = betSlipConfig.maxSelectionCount ?: 20

        // Polling starts before the broker listeners are registered, and only after the limit has
        // been read from config.
        checkWebSelectionsState()

        messageBroker.register(OnRemoveSelectionEvent::class).subscribe {
            onRemoveEvent(it.source, it.eventId, it.marketId, it.selectionId)
        }

        messageBroker.register(OnAddSelectionEvent::class).subscribe {
            onAddEvent(it.source, it.eventId, it.marketId, it.selectionId)
        }
    }

    override fun getCurrentSelections(): BehaviorProcessor<List<BetSlipEntity>> {
        return behaviorProcessor
    }

    // Periodically syncs the native selections with the ones shown in the web betslip
    private fun checkWebSelectionsState() {
        // The first tick comes STAMP_TIMEOUT (2000 ms) after subscribing, then one every
        // CHECK_PERIOD (5000 ms). Each restart resets this to the 2000 ms delay.
        Flowable.interval(STAMP_TIMEOUT, CHECK_PERIOD, TimeUnit.MILLISECONDS)
            // A failed evaluation skips this poll and the polling goes on.
            .flatMapMaybe { webViewService.evaluateJavascript(WebViewScripts.buildSelectionEntitiesScript(), WebviewContext.BETSLIP).toMaybe().doOnError { Timber.d(it) }.onErrorComplete() }
            .flatMapMaybe {
                // An unreadable reply skips this poll, so it is not taken for an empty betslip.
                try {
                    Maybe.just(gson.fromJson<List<SelectionResponse>>(it, object : TypeToken<List<SelectionResponse>>() {}.type))
                } catch (ex: Exception) {
                    Timber.d(ex)
                    Maybe.empty()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ betSlipSelections ->
                currentSelections.forEach { currentSelection ->
                    if (!betSlipSelections.containsSelection(currentSelection.selectionId)) {
                        onRemoveEvent(
                            OnRemoveSelectionEvent.Source.NATIVE,
                            currentSelection.eventId,
                            currentSelection.marketId,
                            currentSelection.selectionId
                        )
                    }
                }

                // Continuing the example: B is already checked, so addSelectionToNative returns
                // false and nothing is posted. C is appended as checked and posted to the sport
                // view, provided its id has a prefix and no recent stamp. Each call that reaches
                // addSelectionToNative restarts the poll.
                betSlipSelections.forEach { betSlipSelection ->
                    onAddEvent(
                        OnAddSelectionEvent.Source.BETSLIP,
                        betSlipSelection.eventId,
                        betSlipSelection.marketId,
                        betSlipSelection.selectionId
                    )
                }

            }, {
                Timber.d(it)
            }).addTo(checkerDisposable)
    }

    /**
     * Only checked entries count, so unchecked leftovers in currentSelections do not use up the
     * limit.
     */
    private fun getCheckedSelectionsCount(): Int =
        currentSelections.filter { it.selected }.size

    private fun notifyChange() {
        // The count is posted to the broker before the list is emitted.
        messageBroker.post(IntValue(getCheckedSelectionsCount()))
        behaviorProcessor.onNext(currentSelections)
    }

    private fun onAddEvent(
        source: OnAddSelectionEvent.Source,
        eventId: String,
        marketId: String,
        selectionId: String
    ) {
        // The limit applies to every source, including adds driven by polling. At the limit a new
        // add is dropped without touching either web view. Re-checking an entry that is already
        // checked is dropped too.
        if (getCheckedSelectionsCount() >= maxSelectionCountInBetslip) {
            return
        }

        when (source) {

            // A change on the sport page is mirrored only to the betslip view.
            OnAddSelectionEvent.Source.WEB -> {
                // Because of short-circuiting, an invalid selection never reaches
                // addSelectionToNative. It therefore leaves the native list and the poll
                // untouched.
                if (isSelectionValid(selectionId, mapSelectionStamp[selectionId] ?: 0) &&
                    addSelectionToNative(eventId, marketId, selectionId)
                ) {
                    addSelectionToWeb(
                        WebviewContext.BETSLIP,
                        eventId,
                        marketId,
                        selectionId
                    )

                    notifyChange()
                }
            }

            // A change seen in the betslip is mirrored only to the sport view.
            OnAddSelectionEvent.Source.BETSLIP -> {
                if (isSelectionValid(selectionId, mapSelectionStamp[selectionId] ?: 0) &&
                    addSelectionToNative(eventId, marketId, selectionId)
                ) {
                    addSelectionToWeb(
                        WebviewContext.SPORT,
                        eventId,
                        marketId,
                        selectionId
                    )

                    notifyChange()
                }
            }

            // A native change skips the validity check and is pushed to both views.
            OnAddSelectionEvent.Source.NATIVE -> {
                if (addSelectionToNative(eventId, marketId, selectionId)) {
                    addSelectionToWeb(
                        WebviewContext.SPORT,
                        eventId,
                        marketId,
                        selectionId
                    )
                    addSelectionToWeb(
                        WebviewContext.BETSLIP,
                        eventId,
                        marketId,
                        selectionId
                    )
                    // Stamping here makes web or betslip add and remove events for this id within
                    // 2000 ms fail isSelectionValid. Those include the echo that the posts just
                    // sent can produce.
                    mapSelectionStamp[selectionId] = System.currentTimeMillis()
                    notifyChange()
                }
            }

        }
    }

    /**
     * Unlike adding, removal has no count limit.
     */
    private fun onRemoveEvent(
        source: OnRemoveSelectionEvent.Source,
        eventId: String,
        marketId: String,
        selectionId: String
    ) {
        when (source) {

            // Same rules as the add branches: a valid removal from the sport page is mirrored only
            // to the betslip.
            OnRemoveSelectionEvent.Source.WEB -> {
                if (
                    isSelectionValid(selectionId, mapSelectionStamp[selectionId] ?: 0) &&
                    removeSelectionFromNative(
                        eventId,
                        marketId,
                        selectionId
                    )
                ) {
                    removeSelectionFromWeb(
                        WebviewContext.BETSLIP,
                        eventId,
                        marketId,
                        selectionId
                    )

                    notifyChange()
                }
            }

            // A valid removal seen in the betslip is mirrored only to the sport view.
            OnRemoveSelectionEvent.Source.BETSLIP -> {

                if (
                    isSelectionValid(selectionId, mapSelectionStamp[selectionId] ?: 0) &&
                    removeSelectionFromNative(
                        eventId,
                        marketId,
                        selectionId
                    )
                ) {
                    removeSelectionFromWeb(
                        WebviewContext.SPORT,
                        eventId,
                        marketId,
                        selectionId
                    )

                    notifyChange()
                }
            }

            // A native removal skips validation, reaches both views and stamps the id.
            OnRemoveSelectionEvent.Source.NATIVE -> {
                if (removeSelectionFromNative(
                        eventId,
                        marketId,
                        selectionId
                    )
                ) {
                    removeSelectionFromWeb(
                        WebviewContext.SPORT,
                        eventId,
                        marketId,
                        selectionId
                    )
                    removeSelectionFromWeb(
                        WebviewContext.BETSLIP,
                        eventId,
                        marketId,
                        selectionId
                    )
                    mapSelectionStamp[selectionId] = System.currentTimeMillis()
                    notifyChange()
                }
            }

        }

    }

    private fun removeSelectionFromNative(
        eventId: String,
        marketId: String,
        selectionId: String
    ): Boolean {
        // Matches on selectionId alone.
        val selection = currentSelections.firstOrNull {
            it.selectionId == selectionId
        }
        var isOnlyChecked = false

        // Runs even when nothing changes, so any call pushes the next poll to at least
        // STAMP_TIMEOUT later.
        checkerDisposable.clear()
        checkWebSelectionsState()

        if (selection?.selected == true) {
            selection.selected = false
            isOnlyChecked = true
        }

        // True only if the id exists and was checked. An unknown or already unchecked id returns
        // false, so the caller mirrors nothing and does not notify.
        return isOnlyChecked
    }

    /**
     * Returns true when the id is new, which appends it as checked, or when an existing entry was
     * unchecked. An entry that is already checked returns false.
     */
    private fun addSelectionToNative(
        eventId: String,
        marketId: String,
        selectionId: String
    ): Boolean {
        val selection = currentSelections.firstOrNull {
            it.selectionId == selectionId
        }
        var isOnlyChecked = false

        checkerDisposable.clear()
        checkWebSelectionsState()

        if (selection == null) {
            currentSelections.add(BetSlipEntity(eventId, marketId, selectionId, true).apply {
                isOnlyChecked = true
            })
        } else if (!selection.selected) {
            selection.selected = true
            isOnlyChecked = true
        }

        return isOnlyChecked
    }

    /**
     * Reads the target view's current selections and posts an add only when the id is absent
     * there. This avoids sending a duplicate add to a view that already shows it.
     */
    private fun addSelectionToWeb(
        context: WebviewContext,
        eventId: String,
        marketId: String,
        selectionId: String
    ) {
        webViewService.evaluateJavascript(WebViewScripts.buildSelectionEntitiesScript(), context)
            .map { gson.fromJson<List<SelectionResponse>>(it, object : TypeToken<List<SelectionResponse>>() {}.type) }
            .flatMap {
                if (!it.containsSelection(selectionId)) {
                    // Stop polling while the post is in flight. It is restarted when the post ends
                    // below.
                    checkerDisposable.clear()

                    webViewService.evaluateJavascript(
                        WebViewScripts.buildPostMessageScript(
                            JavaScriptCallbacks.Events.ON_BET_SLIP_SELECTION_ADD_EVENT.event,
                            (gson.toJson(BetSlipSelectionPayload(eventId, marketId, selectionId)))
                        ), context
                    )
                } else {
                    // Gives the flatMap a Single in both branches so the success handler runs
                    // either way.
                    Single.just(true)
                }
            }
            .subscribe({
                // Success path: calls checkWebSelectionsState to resume polling after the post.
                checkWebSelectionsState()
            }, {
                // On any failure, the poll is cleared before restarting, so the container holds
                // just the new subscription.
                Timber.d(it)
                checkerDisposable.clear()
                checkWebSelectionsState()
            })
    }

    /**
     * Mirror of addSelectionToWeb: it posts a remove only when the target view still lists the id.
     */
    private fun removeSelectionFromWeb(
        context: WebviewContext,
        eventId: String,
        marketId: String,
        selectionId: String
    ) {
        webViewService.evaluateJavascript(WebViewScripts.buildSelectionEntitiesScript(), context)
            .map { gson.fromJson<List<SelectionResponse>>(it, object : TypeToken<List<SelectionResponse>>() {}.type) }
            .flatMap {
                // The check is the reverse of the add path. Posting happens only when the
                // selection is present.
                if (it.containsSelection(selectionId)) {
                    checkerDisposable.clear()

                    webViewService.evaluateJavascript(
                        WebViewScripts.buildPostMessageScript(
                            JavaScriptCallbacks.Events.ON_BET_SLIP_SELECTION_REMOVE_EVENT.event,
                            (gson.toJson(BetSlipSelectionPayload(eventId, marketId, selectionId)))
                        ), context
                    )
                } else {
                    // An absent id counts as already removed and goes straight to the success
                    // handler.
                    Single.just(true)
                }
            }
            .subscribe({
                checkWebSelectionsState()
            }, {
                Timber.d(it)
                checkerDisposable.clear()
                checkWebSelectionsState()
            })
    }

    // A selection counts only if it was not changed natively within the timeout and has a prefix before "_"
    private fun isSelectionValid(selectionId: String, stamp: Long): Boolean =
        (System.currentTimeMillis() - stamp > STAMP_TIMEOUT) && selectionId.substringBefore("_").isNotEmpty()

    /**
     * Compares selectionId only. Event and market ids play no part in matching.
     */
    private fun List<SelectionResponse>.containsSelection(id: String): Boolean =
        this.map { it.selectionId }.contains(id)

    /**
     * Both values are in milliseconds.
     */
    companion object {
        const val CHECK_PERIOD = 5000L
        const val STAMP_TIMEOUT = 2000L
    }

}
