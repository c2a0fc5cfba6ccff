/*
 * Serves sportsbook data by sending RPC subscriptions over a socket and mapping the replies into
 * sports, leagues and event list items. Each subscribe method first calls buildOrGetRpcClient,
 * which waits for odds style, timezone and auth token and then connects with them in the URL. It
 * then sends an Action key with a parameter map and maps Success replies through a mapper. Other
 * replies and mapping exceptions become empty streams, except that sports subscriptions forward
 * connection states as SocketStatus. The instance holds shared state across calls: the last
 * client, the last timezone, the accumulated events list and a reconnection counter.
 */
package com.alnonor.android.feature.sportsbook.repo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.sportsbook.SportsbookFeatureKeys
import unnamed.SportsbookListItem as BaseSportsbookListItem
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import unnamed.LeaguesFilterEntity
import com.alnonor.android.feature.sportsbook.entity.SocketStatus
import unnamed.SportEntity
import com.alnonor.android.feature.sportsbook.entity.SportsbookConfig
import unnamed.SubscribeEventEntity
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.communication.socket.SocketClient
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import javax.inject.Inject
import timber.log.Timber
import unnamed.FeatureScope
import unnamed.FooterConfig
import unnamed.FooterListItem
import unnamed.GlobalConfig
import unnamed.LeaguesMapper
import unnamed.MarketTypeId
import unnamed.RpcResponse as RpcResult
import unnamed.SportsDataSource as SportsbookRepository
import unnamed.SportsMapper
import unnamed.SportsbookEventsMapper
import unnamed.TranslationsDelegate as TranslationDelegate

@FeatureScope
class SportsbookRepositoryImpl @Inject constructor(
    private val communicationService: CommunicationService,
    private val gson: Gson,
    private val configurationService: ConfigurationService,
    private val i18nService: I18nService,
    private val authenticationService: AuthenticationService
) : SportsbookRepository {

    /**
     * Overwritten with a newly connected client each time the zip function in buildOrGetRpcClient
     * runs.
     */
    private var rpcClient: SocketClient? = null
    /**
     * Written only through setReconnectAttempts and read by shouldShowReconnectionError and
     * getReconnectionAttempts.
     */
    private var reconnectionAttempts: Int = 0
    /**
     * The same list instance is handed to every SportsbookEventsMapper, so event pages share it
     * until a request asks for it to be cleared.
     */
    private val events: MutableList<BaseSportsbookListItem> = mutableListOf()

    /**
     * Read once when the repository is constructed; later configuration changes are not seen by
     * this instance.
     */
    private val sportsbookConfig: SportsbookConfig = configurationService.get(
            SportsbookFeatureKeys.ConfigurationKey.SPORTSBOOK_CONFIG.key,
            object : TypeToken<SportsbookConfig>() {}.type
        )
    /**
     * The socket base URL is also read once at construction; the cast fixes the generic result to
     * GlobalConfig.
     */
    private var socketBaseUrl: String = (configurationService.get<GlobalConfig>(
        SportsbookFeatureKeys.ConfigurationKey.GLOBAL.key,
        object : TypeToken<GlobalConfig>() {}.type
    ) as GlobalConfig).socketBaseUrl
    /**
     * Stays empty until the first client build stores the timezone; subscribeEvents only builds
     * its mapper after that build, so the mapper gets the stored value.
     */
    private var timeZone: String = ""

    /**
     * Turns the odds style code from i18nService into the query value, e.g. "1" becomes "decimal";
     * a code missing here looks up null, and string concatenation writes it as the text "null".
     */
    private val mapOddStyle: Map<String, String> =
        mapOf(
            "0" to "american",
            "1" to "decimal",
            "2" to "fractional",
            "3" to "hk",
            "4" to "malay",
            "5" to "indo"
        )


    private fun buildOrGetRpcClient(): Flowable<SocketClient> {
        // Zip emits only once all three sources have emitted, and pairs their values in order; each
        // combined emission asks for the socket of its connection URL.
        return Flowable.zip(
            i18nService.getOddsStyle(),
            i18nService.getTimezone(),
            getToken().onErrorReturn { "" },
            Function3<String, String, String, SocketClient> { oddStyle: String, timeZone: String, jwtToken: String ->
                Timber.d("timezone $timeZone  oddStyle $oddStyle")
                this.timeZone = timeZone
                val s = i18nService.getLocale();
                // With odds style "2" the URL ends in the odd style key followed by "=fractional".
                // The token part is empty when getToken failed, because of onErrorReturn above.
                rpcClient = communicationService.connect(
                    socketBaseUrl + "?" +
                            EventsKey.JWT_TOKEN.key + "=" + jwtToken + "&" +
                            EventsKey.PARAM_LOCALE.key + "=" + s + "&" +
                            EventsKey.PARAM_ODD_STYLE.key + "=" + mapOddStyle[oddStyle]
                )
                rpcClient as SocketClient
            }
        )
    }

    // Uses the stored token, or requests a fresh one when none is stored
    private fun getToken(): Flowable<String> {
        // A null stored token is treated like an empty one, so both lead to a session token
        // request.
        return Flowable.fromCallable { authenticationService.getToken() ?: "" }
            .flatMap { authToken ->
                if (authToken.isNotEmpty()) {
                    Flowable.just(authToken)
                } else {
                    // An error from this request reaches the zip as an empty token rather than
                    // ending the stream.
                    authenticationService
                        .requestSessionToken()
                        .toFlowable()
                }
            }
    }

    override fun getTranslation(key: String): String {
        return i18nService.getTranslation(key)
    }

    override fun getReconnectionAttempts(): Int {
        return reconnectionAttempts
    }

    /**
     * Config strings are used as translation keys: fourth block element names and third block
     * element texts are replaced in place by their translations before wrapping.
     */
    override fun getFooter(): BaseSportsbookListItem {
        val config: FooterConfig = configurationService.get(
            SportsbookFeatureKeys.ConfigurationKey.FOOTER_CONFIG.key,
            FooterConfig::class
        )
        config.fourthBlock?.elements
            ?.forEach { element -> element.name = getTranslation(element.name) }
        config.thirdBlock?.elements
            ?.forEach { element -> element.text = getTranslation(element.text) }
        return FooterListItem(config)
    }

    override fun subscribeLeagues(sportId: String): Flowable<LeaguesFilterEntity> {
        val map: HashMap<String, Any> = hashMapOf()
        map[EventsKey.SPORT_ID.key] = sportId
        return buildOrGetRpcClient()
            .flatMap { it.subscribe(Action.GET_LEAGUES.key, map) }
            .flatMap {
                // Connection states and other non-Success results emit nothing here, so league
                // subscribers only ever see mapped filters.
                if (it is RpcResult.Success) {
                    try {
                        Flowable.just(
                            LeaguesMapper(gson).map(it.response)
                        )
                    } catch (exception: Exception) {
                        Timber.e(exception)
                        Flowable.empty<LeaguesFilterEntity>()
                    }
                } else {
                    Flowable.empty<LeaguesFilterEntity>()
                }
            }
    }

    override fun getReconnectionAttemptsBeforeError(): Int {
        return sportsbookConfig.reconnectionAttemptsBeforeError
    }

    override fun shouldShowReconnectionError(): Boolean {
        // With a threshold of 3, attempts 2 gives false and attempts 3 gives true.
        return reconnectionAttempts >= getReconnectionAttemptsBeforeError()
    }

    override fun subscribeSports(): Flowable<SocketStatus<SportEntity>> {
        return buildOrGetRpcClient()
            .flatMap {
                val map: HashMap<String, List<String>> = hashMapOf()
                // A missing sportIds list in config sends an empty list instead of omitting the
                // parameter.
                map[EventsKey.SPORT_IDS.key] = sportsbookConfig.sportIds ?: emptyList()
                it.subscribe(Action.GET_SPORTS.key, map)
            }
            .flatMap {
                // This when is an expression, so these three branches cover every RpcResult type
                // the compiler accepts; only a mapping exception drops a reply.
                when (it) {
                    is RpcResult.Connected -> Flowable.just(SocketStatus.Connected)
                    is RpcResult.ConnectError -> Flowable.just(SocketStatus.ConnectError)
                    is RpcResult.Success ->
                        try {
                            Flowable.just(
                                SocketStatus.Success(
                                    SportsMapper(gson).map(it.response)
                                )
                            )
                        } catch (exception: Exception) {
                            Timber.e(exception)
                            Flowable.empty<SocketStatus<SportEntity>>()
                        }
                }
            }
    }

    override fun subscribeEvents(subscribeEventEntity: SubscribeEventEntity): Flowable<List<BaseSportsbookListItem>> {
        // Clearing happens when the method is called, not when the returned Flowable is
        // subscribed.
        if (subscribeEventEntity.neeedClearEvetList)
            events.clear()
        val map: HashMap<String, Any> = hashMapOf()
        // The load count is sent under the loading position key and the skip count under the skip
        // key, so paging depends on both values.
        map[EventsKey.LOADING_EVENT_POSITION.key] = subscribeEventEntity.loadEventCount
        map[EventsKey.SKIP_EVENTS_COUNT.key] = subscribeEventEntity.skipEventCount
        map[EventsKey.SPORT_ID.key] = subscribeEventEntity.sportId
        map[EventsKey.LEAGUE_ID.key] = subscribeEventEntity.leagueId
        return buildOrGetRpcClient()
            .flatMap { it.subscribe(Action.GET_EVENTS.key, map) }
            .flatMap {
                if (it is RpcResult.Success) {
                    try {
                        // The mapper gets the shared events list, the caller's tick and loaded
                        // subjects, the stored timezone and a translation delegate.
                        Flowable.just(
                            SportsbookEventsMapper(
                                events, gson,
                                sportsbookConfig,
                                subscribeEventEntity.tickSubject,
                                timeZone,
                                subscribeEventEntity.eventsLoadedSubject,
                                object : TranslationDelegate<String, String> {
                                    // Routes mapper lookups through getTranslation, so they use
                                    // the same i18nService lookup as the rest of the repository.
                                    override fun get(param: String): String {
                                        return getTranslation(param)
                                    }
                                }
                            ).map(it.response)
                        )
                    } catch (exception: Exception) {
                        Timber.e(exception)
                        Flowable.empty<List<BaseSportsbookListItem>>()
                    }
                } else {
                    Flowable.empty<List<BaseSportsbookListItem>>()
                }
            }
    }

    override fun setReconnectAttempts(count: Int) {
        reconnectionAttempts = count
    }

    override fun getAmericanHeaders(sportId: String?): List<String> {
        // Without a sport there are no per-sport keys to build, so no headers are returned.
        if (sportId.isNullOrEmpty())
            return emptyList()
        val marketNames: MutableList<String> = mutableListOf()
        sportsbookConfig.marketTypes.forEach { marketTypeId: MarketTypeId ->
            val key = EventsKey.MARKET_TYPE.key + marketTypeId.id + "&" + sportId
            val translation = i18nService.getTranslation(key)
            // An untranslated key comes back as-is; fall back to the sport-independent market name
            if (translation.contains(EventsKey.MARKET_TYPE.key))
                marketNames.add(i18nService.getTranslation(EventsKey.MARKET_TYPE.key + marketTypeId.id))
            else marketNames.add(translation)
        }
        // Holds one name per configured market type, in config order.
        return marketNames

    }

    /**
     * The key strings are the action names passed to SocketClient.subscribe.
     */
    enum class Action(val key: String) {
        GET_SPORTS("GetSports"),
        GET_LEAGUES("GetLeagues"),
        GET_EVENTS("GetEvents")
    }

    enum class UpdateType(val key: String) {
        TYPE("updateType"),
        ADD("Add"),
        CHANGE("Change"),
        DELETE("Delete"),
        INIT("Init")
    }

}
