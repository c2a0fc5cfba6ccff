/*
 * Receives messages that the app's web views post through the JavaScript bridge and turns them
 * into native actions. Each message is a JSON BusMessage whose eventName is matched against the
 * Events table. The matching branch parses eventParams with Gson and then does one of these: posts
 * an event on the MessageBroker, updates I18nService, navigates with the Router, or runs an Rx
 * chain that evaluates scripts in other web views. Only two pieces of state last between messages:
 * homePanel, which the home-redirect event writes and the before-navigation event reads, and the
 * CompositeDisposable that holds every subscription started here. The constructor fills in the
 * injected services.
 */
package com.alnonor.core.services.impl.webView

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.authorization.Actions
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.CommunicationService
import unnamed.EventsMonitor
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.webView.entity.sbMsgBus.PlaceBetResponse
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.messagebroker.event.OnAddSelectionEvent
import com.alnonor.core.services.messagebroker.event.OnRemoveSelectionEvent
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber
import unnamed.AuthType
import unnamed.BetSlipSelectionResponse
import unnamed.BusMessage
import unnamed.CashOutRequest
import unnamed.ComponentHolder
import unnamed.CouponOpenedEvent
import unnamed.DefaultHolder
import unnamed.DefaultSettingsAdapter
import unnamed.EventOpenedResponse
import unnamed.VelveTecCashOutData
import unnamed.VelveTecSportOrCasinoData
import unnamed.HomePanelResponse
import unnamed.OddsStyleResponse
import unnamed.OnCasinoGameOpenedEvent
import unnamed.SaveConnectIdResponse
import unnamed.SettingsMapper
import unnamed.SettingsResponse
import unnamed.SettingsUpdatedEvent
import unnamed.TimezoneBusResponse
import unnamed.UserSession
import unnamed.WebViewScripts

class JavaScriptCallbacks {

    companion object {
        const val TAG = "JavaScriptCallbacks"
    }

    @Inject
    lateinit var webViewService: WebViewService

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var authorizationService: AuthorizationService

    @Inject
    lateinit var communicationService: CommunicationService

    @Inject
    lateinit var messageBroker: MessageBroker

    @Inject
    lateinit var i18nService: I18nService

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var eventsMonitor: EventsMonitor

    @Inject
    lateinit var application: Application

    /**
     * Panel code from the last home-redirect event. While it is null, BEFORE_WEB_NAVIGATION never
     * posts DefaultHolder, because connectId must be non-null and equal to it.
     */
    private var homePanel: String? = null
    /**
     * Holds every subscription started in this class: logout, token login and the VelveTec chains.
     */
    private val compositeDisposable = CompositeDisposable()
    private var gson = Gson()

    init {
        // Fills the @Inject fields from the app component during construction, so the lateinit
        // services can be used only after this returns.
        ComponentHolder.component.inject(this)
    }

    /**
     * Maps each bridge event to the exact eventName string the web side sends, and call() matches
     * it with an exact, case-sensitive comparison. The *_SENDER_EVENT names are used in the other
     * direction, as topics when posting replies to the web views.
     */
    enum class Events(var event: String) {
        ON_LOGOUT_RECEIVED("logoutCallbackHandler"),
        ON_LOGIN_PAGE_OPENED("loginPageOpened"),
        ON_LOGIN_TOKEN_READY("register"),
        ON_BET_PLACED("betPlaced"),
        ON_REGISTRATION_COMPLETE("registerAfterSuccessSubmit"),
        ON_CASINO_GAME_OPENED("casinoGameOpened"),
        ON_CASINO_GAME_CLOSED("casinoGameClosed"),
        ON_JACKPOT_EVENT("sb_jackpot_won"),
        BEFORE_WEB_NAVIGATION("sb_nativeRedirectBeforeNavigation"),
        ON_REDIRECT_TO_HOME_PAGE("sb_nativeRedirectHomePanel"),
        ON_VELVETEC_CASHOUT_EVENT("sb_cashout_topic"),
        ON_VELVETEC_PLACE_BET_EVENT("sb_place_bet_topic"),
        ON_VELVETEC_CASHOUT_SENDER_EVENT("sb_geo_sdk_cashout_topic"),
        ON_VELVETEC_PLACE_BET_SENDER_EVENT("sb_geo_sdk_place_bet_topic"),
        ON_VELVETEC_INVALIDATE_TOKEN_EVENT("sb_geo_sdk_set_status_topic"),
        ON_OPEN_EVENT("sb_nativeOpenGame"),
        ON_EVENT_OPENED("sb_nativeGameOpened"),
        ON_BET_SLIP_SELECTION_ADD_EVENT("sb_BsUtilChannels.listen.commands.add_items"),
		ON_BET_SLIP_SELECTION_REMOVE_EVENT("sb_BsUtilChannels.listen.commands.remove_items"),
		ON_BET_SLIP_SELECTION_ITEMS_ADDED_EVENT("sb_BsUtilChannels.broadcast.items.added"),
		ON_BET_SLIP_SELECTION_ITEMS_REMOVED_EVENT("sb_BsUtilChannels.broadcast.items.removed"),
		ON_BET_SLIP_SELECTION_ITEMS_CLEARED_EVENT("sb_BsUtilChannels.broadcast.items.cleared"),
        ON_TIMEZONE_CHANGED_EVENT("legacy.timeZone.update"),
        ON_ODDS_STYLE_CHANGED_EVENT("legacy.oddStyle.update")
    }

    /**
     * Overload for callers that pass no sender; the message is treated as coming from the SPORT
     * web view.
     */
    @JavascriptInterface
    fun call(message: String) {
        call(WebViewService.WebviewContext.SPORT.name, message)
    }

//    Retrieve events

    @JavascriptInterface
    fun call(from: String, message: String) {

        // Methods exposed with @JavascriptInterface run on a WebView background thread rather than
        // the main thread. The raw JSON becomes a BusMessage whose eventParams is itself a JSON
        // string, parsed again by each branch.
        val busMessage = gson.fromJson(message, BusMessage::class.java)
        // from must exactly match a WebviewContext name (SPORT, BETSLIP, CASINO or ALL); any other
        // string makes valueOf throw IllegalArgumentException before dispatch.
        val callbackContext = WebViewService.WebviewContext.valueOf(from)

        Timber.tag(TAG).d(busMessage.eventName + " event received" + " from " +
                "$callbackContext with payload: ${busMessage.eventParams}")

        // An unknown eventName gives null from firstOrNull and reaches the empty else. Events
        // entries with no branch here, such as ON_OPEN_EVENT or the add/remove command names, are
        // ignored the same way.
        when (Events.values().firstOrNull { it.event == busMessage.eventName }) {

            Events.ON_LOGOUT_RECEIVED -> {
                // Logout runs only while a token is held; without one the event is ignored. After
                // logout completes, the router pops back to the root, and errors are only logged.
                if (authenticationService.getToken() != null) {
                    authenticationService.logout(LogoutReason.SESSION_EXPIRED)
                            .subscribe({
                                router.navigateBack(ReverseNavigationType.ROOT())
                            }, { Timber.tag(TAG).e(it) })
                            .addTo(compositeDisposable)
                }
            }

            Events.ON_LOGIN_PAGE_OPENED -> {
                // Router navigation is posted to the main looper because this callback runs on the
                // bridge thread.
                Handler(Looper.getMainLooper()).post {
                    router.navigateTo(Routes.LOG_IN_FAST.path, ForwardNavigationType.OUTWARD())
                }
            }

            Events.ON_LOGIN_TOKEN_READY -> {
                onLoginTokenReady()
            }

            Events.ON_BET_PLACED -> {
                // No payload is read; a placed bet only posts a fresh DefaultSettingsAdapter on
                // the broker.
                messageBroker.post(DefaultSettingsAdapter())
            }

            Events.ON_REGISTRATION_COMPLETE -> {
                // A null payload is replaced by an empty string, so the tracking call and the
                // UserSession post both still happen.
                val userSession = busMessage.eventParams ?: ""
                eventsMonitor.trackRegistration(application, userSession)
                messageBroker.post(UserSession(userSession))
            }

            Events.ON_CASINO_GAME_OPENED -> {
                messageBroker.post(OnCasinoGameOpenedEvent(true))
            }

            Events.ON_CASINO_GAME_CLOSED -> {
                messageBroker.post(OnCasinoGameOpenedEvent(false))
            }

            Events.ON_JACKPOT_EVENT -> {
                // Gson returns null for a null or empty payload, hence the check. Settings are
                // mapped and broadcast only when the response reports itself enabled.
                val response = gson.fromJson(busMessage.eventParams, SettingsResponse::class.java)
                if (response != null) {
                    if (response.isEnabled()) {
                        val settings = SettingsMapper().map(response)
                        messageBroker.post(SettingsUpdatedEvent(settings))
                    }
                }
            }

            Events.BEFORE_WEB_NAVIGATION -> {

                // The safe call yields null when the payload is empty or has no connectId.
                // Example: after a redirect with panelCode "home", a navigation carrying connectId
                // "home" posts DefaultHolder, while "live" posts nothing.
                val connectId = gson.fromJson(busMessage.eventParams, SaveConnectIdResponse::class.java)?.connectId

                if (connectId != null && connectId==homePanel) {
                    messageBroker.post(DefaultHolder())
                }

            }

            Events.ON_REDIRECT_TO_HOME_PAGE -> {
                onRedirectToHome(busMessage.eventParams)
            }

            Events.ON_VELVETEC_CASHOUT_EVENT -> {
                onVelveTecCashOut(busMessage.eventParams)
            }

            Events.ON_VELVETEC_PLACE_BET_EVENT -> {
                onVelveTecPlaceBet(busMessage.eventParams)
            }

            Events.ON_EVENT_OPENED -> {
                onEventOpened(busMessage.eventParams)
            }

            Events.ON_BET_SLIP_SELECTION_ITEMS_ADDED_EVENT -> {
                // The sender context is passed on so the selection event records which web view it
                // came from.
                onBetSlipSelectionAdded(busMessage.eventParams, callbackContext)
            }

            Events.ON_BET_SLIP_SELECTION_ITEMS_REMOVED_EVENT -> {
                onBetSlipSelectionRemoved(busMessage.eventParams, callbackContext)
            }

            Events.ON_TIMEZONE_CHANGED_EVENT -> {
                onTimezoneChanged(busMessage.eventParams)
            }

            Events.ON_ODDS_STYLE_CHANGED_EVENT -> {
                onOddsStyleChanged(busMessage.eventParams)
            }

            else -> {}
        }
    }

//    Authenticate by token

    private fun onLoginTokenReady() {

        // Runs the platform JWT script in the SPORT web view; the Single emits the script's string
        // result, which is used as the token below.
        fun getTokenFromSportWebView(): Single<String> {
            return webViewService.evaluateJavascript(WebViewScripts.getPlatformJwtScript(), WebViewService.WebviewContext.SPORT)
        }

        // map { token } drops the script result so the same token flows on to the next step.
        fun setTokenToCasinoWebView(token: String): Single<String> {
            return webViewService.evaluateJavascript(WebViewScripts.buildLoginScript(null, token), WebViewService.WebviewContext.CASINO)
                    .map { token }
        }

        fun setTokenToBetslipWebView(token: String): Single<String> {
            return webViewService.evaluateJavascript(WebViewScripts.buildLoginScript(null, token), WebViewService.WebviewContext.BETSLIP)
                    .map { token }
        }

        // Steps run strictly in order: read the token, log CASINO in, log BETSLIP in, then
        // authenticate natively with AuthType.Token. If any step errors, the later steps are
        // skipped and RegistrationErrorConsumer logs the failure.
        getTokenFromSportWebView()
                .flatMap(::setTokenToCasinoWebView)
                .flatMap(::setTokenToBetslipWebView)
                .flatMap {
                    authenticationService.authenticate(AuthType.Token(it)) }
                .subscribe(RegistrationCompletedConsumer, RegistrationErrorConsumer)
                .addTo(compositeDisposable)
    }

//    Redirect support

    private fun onRedirectToHome(message: String?) {

        // Overwrites homePanel with the latest panel code; it is never cleared here, only compared
        // later in BEFORE_WEB_NAVIGATION.
        val response = gson.fromJson(message, HomePanelResponse::class.java)
        homePanel = response.panelCode
    }

    //    VelveTec  support

    private fun onVelveTecCashOut(javaScriptMessage: String?) {
        // The cash-out payload supplies purchaseId and betId, and the CASH_OUT authorization check
        // supplies isAuthorized. All three go back as JSON on the cash-out sender topic to every
        // web view through context ALL.
        val cashOutData = gson.fromJson(javaScriptMessage, CashOutRequest::class.java)
                authorizationService.isAuthorized(Actions.CASH_OUT.action)
                .flatMap { result ->
                    webViewService.evaluateJavascript(WebViewScripts.buildPostMessageScript(
                            Events.ON_VELVETEC_CASHOUT_SENDER_EVENT.event,
                            gson.toJson(
                                    VelveTecCashOutData(result.isAuthorized,
                                            cashOutData.purchaseId, cashOutData.betId))
                    ), WebViewService.WebviewContext.ALL)
                }
                        .subscribe(CashOutLogConsumer, CashOutErrorConsumer)
                        .addTo(compositeDisposable)
    }

    private fun onVelveTecPlaceBet(javaScriptMessage: String?) {
        val sportData = gson.fromJson(javaScriptMessage, PlaceBetResponse::class.java)
        // senderIdType picks the action that is checked: Sport checks PLACE_BET and Casino checks
        // OPEN_CASINO_GAME. A null or other sender type does nothing. Both reply on the same
        // place-bet sender topic and differ only in the "Sport" or "Casino" label in the payload.
        when(sportData.senderIdType){
            PlaceBetResponse.SenderIdType.Sport -> {
                authorizationService.isAuthorized(Actions.PLACE_BET.action)
                        .flatMap { result ->
                            webViewService.evaluateJavascript(WebViewScripts.buildPostMessageScript(
                                    Events.ON_VELVETEC_PLACE_BET_SENDER_EVENT.event,
                                    gson.toJson( VelveTecSportOrCasinoData(result.isAuthorized, "Sport"))
                            ), WebViewService.WebviewContext.ALL)
                        }
                        .subscribe(PlaceBetLogConsumer, PlaceBetErrorConsumer)
                        .addTo(compositeDisposable)
            }
            PlaceBetResponse.SenderIdType.Casino -> {
                authorizationService.isAuthorized(Actions.OPEN_CASINO_GAME.action)
                        .flatMap { result ->
                            webViewService.evaluateJavascript(WebViewScripts.buildPostMessageScript(
                                    Events.ON_VELVETEC_PLACE_BET_SENDER_EVENT.event,
                                    gson.toJson( VelveTecSportOrCasinoData(result.isAuthorized, "Casino"))
                            ), WebViewService.WebviewContext.ALL)
                        }
                        .subscribe(CasinoPlaceBetLogConsumer, CasinoPlaceBetErrorConsumer)
                        .addTo(compositeDisposable)
            }
            else -> {}
        }
    }

    /**
     * The six consumers below log VelveTec chain results and errors at debug level under TAG. An
     * error therefore ends its chain without any reply to the web views.
     */
    object CashOutLogConsumer : Consumer<String> {
        @Throws(Exception::class)
        override fun accept(response: String?) {
            Timber.tag(TAG).d(response)
        }
    }

    object CashOutErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {
            Timber.tag(TAG).d(throwable)
        }
    }

    object PlaceBetLogConsumer : Consumer<String> {
        @Throws(Exception::class)
        override fun accept(response: String?) {
            Timber.tag(TAG).d(response)
        }
    }

    object PlaceBetErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {
            Timber.tag(TAG).d(throwable)
        }
    }

    object CasinoPlaceBetLogConsumer : Consumer<String> {
        @Throws(Exception::class)
        override fun accept(response: String?) {
            Timber.tag(TAG).d(response)
        }
    }

    object CasinoPlaceBetErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {
            Timber.tag(TAG).d(throwable)
        }
    }

    private fun onEventOpened(message: String?) {
        // Only the eventId of the opened event is forwarded, as a CouponOpenedEvent.
        val eventOpened = gson.fromJson(message, EventOpenedResponse::class.java)
        messageBroker.post(CouponOpenedEvent(eventOpened.eventId))
    }

    private fun onBetSlipSelectionAdded(message: String?, callbackContext: WebViewService.WebviewContext) {
        val selection = gson.fromJson(message, BetSlipSelectionResponse::class.java)
        val eventId = selection.eventId
        val marketId = selection.marketId
        val selectionId = selection.selectionId
        // All three ids must be non-null and non-empty, or the message is dropped silently.
        // Kotlin's isNullOrEmpty contract smart-casts them to non-null for the event constructor.
        if (!eventId.isNullOrEmpty() && !marketId.isNullOrEmpty() && !selectionId.isNullOrEmpty()) {
			// Only the BETSLIP web view is reported as source BETSLIP; SPORT, CASINO and ALL all
			// count as WEB. The when is an expression, so adding a WebviewContext value stops
			// compilation until it is mapped here.
			val source = when(callbackContext) {
				WebViewService.WebviewContext.SPORT ->
					OnAddSelectionEvent.Source.WEB
				WebViewService.WebviewContext.BETSLIP ->
					OnAddSelectionEvent.Source.BETSLIP
				WebViewService.WebviewContext.CASINO ->
					OnAddSelectionEvent.Source.WEB
                WebViewService.WebviewContext.ALL ->
                    OnAddSelectionEvent.Source.WEB
            }
            messageBroker.post(
                OnAddSelectionEvent(source, eventId, marketId, selectionId)
            )
        }
    }

	private fun onBetSlipSelectionRemoved(message: String?, callbackContext: WebViewService.WebviewContext) {
        val selection = gson.fromJson(message, BetSlipSelectionResponse::class.java)
        val eventId = selection.eventId
        val marketId = selection.marketId
        val selectionId = selection.selectionId
        // Mirrors the add handler with the same id checks and source mapping, but posts
        // OnRemoveSelectionEvent.
        if (!eventId.isNullOrEmpty() && !marketId.isNullOrEmpty() && !selectionId.isNullOrEmpty()) {
			val source = when(callbackContext) {
				WebViewService.WebviewContext.SPORT ->
					OnRemoveSelectionEvent.Source.WEB
				WebViewService.WebviewContext.BETSLIP ->
					OnRemoveSelectionEvent.Source.BETSLIP
				WebViewService.WebviewContext.CASINO ->
					OnRemoveSelectionEvent.Source.WEB
                WebViewService.WebviewContext.ALL ->
                    OnRemoveSelectionEvent.Source.WEB
            }
            messageBroker.post(
                OnRemoveSelectionEvent(source, eventId, marketId, selectionId)
            )
        }
    }

    private fun onTimezoneChanged(message: String?) {
        val timezone = gson.fromJson(message, TimezoneBusResponse::class.java)
        // Only the first element of data is read; if data holds two entries, the second is
        // ignored.
        i18nService.setTimezone(timezone.data[0].currentSelectedTimeZone)
    }

    private fun onOddsStyleChanged(message: String?) {
        val oddStyle = gson.fromJson(message, OddsStyleResponse::class.java)
        // Same shape as the time zone handler: the first data entry's currentSelectedOddStyle
        // becomes the odds style.
        i18nService.setOddsStyle(oddStyle.data[0].currentSelectedOddStyle)
    }

    /* Consumers */

    object RegistrationCompletedConsumer : Consumer<AuthenticationResult> {
        /**
         * Success of the token login chain is only logged; the AuthenticationResult is not
         * inspected.
         */
        override fun accept(result: AuthenticationResult) {
            Timber.d("Registration completed")
        }
    }

    object RegistrationErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Logs only the throwable's message, not its stack trace.
            Timber.e(t.message)
        }
    }
}
