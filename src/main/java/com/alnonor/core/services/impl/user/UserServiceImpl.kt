/*
 * Polls several remote sources after login and merges them into one user record, and also counts
 * how long the session has lasted. A login event records the login time, stops any earlier
 * polling, starts a combineLatest over six interval-driven streams and starts a one-second
 * counter. A logout event clears the stored login time and disposes all of that through one
 * CompositeDisposable. Each combined emission writes into a single shared FullUserInfo, which is
 * pushed to a BehaviorProcessor and to analytics. The HTTP clients are built lazily from a global
 * config that is read once.
 */
package com.alnonor.core.services.impl.user

import android.app.Application
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.impl.domain.Keys
import com.alnonor.core.services.storage.StorageSecurity
import com.alnonor.core.services.user.entity.UserStatus
import com.alnonor.core.services.user.entity.WalletType
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function6
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import timber.log.Timber
import unnamed.AjaxUserInfo
import unnamed.AjaxUserInfoMapper
import unnamed.AnalyticUserInfo
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import unnamed.EventsMonitor
import unnamed.FullUserInfo
import unnamed.GlobalConfig
import unnamed.LoggedOutEvent
import com.alnonor.core.services.messagebroker.MessageBroker
import unnamed.ModelMapper
import unnamed.OnLoginFinishedEvent
import unnamed.PanelMapper
import unnamed.PlayerApi
import unnamed.StorageService
import unnamed.UserAjaxService
import unnamed.UserBalanceMapper
import unnamed.UserEncryptedBalanceResponse
import unnamed.UserInbox
import unnamed.UserInfo
import com.alnonor.core.services.user.UserService
import unnamed.Token
import unnamed.UserStatusConverter

class UserServiceImpl(
    val communicationService: CommunicationService,
    val authenticationService: AuthenticationService,
    val messageBroker: MessageBroker,
    val configurationService: ConfigurationService,
    val storageService: StorageService,
    val eventsMonitor: EventsMonitor,
    val application: Application
) : UserService {

    /**
     * Polling periods in seconds; an initial delay of 0 makes each stream fire its first request
     * as soon as it is subscribed.
     */
    companion object {
        const val initialDelaySeconds = 0L
        const val apiUserInfoPeriodSeconds = 30L
        const val inboxPeriodSeconds = 30L
        const val ajaxUserInfoPeriodSeconds = 30L
        const val balancesPeriodSeconds = 10L
        const val userInfoPeriodSeconds = 30L
        const val userStatusPeriodSeconds = 10L
        const val openBetsPeriodSeconds = 10L
        @JvmField
        val pollTimeUnit: TimeUnit = TimeUnit.SECONDS
    }

    /**
     * Receives the raw tick count of the per-second interval, which restarts from 0 on each login;
     * it is independent of sessionDurationInSeconds, which uses the stored login time.
     */
    private val sessionDurationProcessor: BehaviorProcessor<Long> = BehaviorProcessor.create()

    private val userInfoProcessor: BehaviorProcessor<FullUserInfo> = BehaviorProcessor.create()
    /**
     * Replaced on each login and mutated in place by the combiner, so an instance already emitted
     * to subscribers keeps changing on later polls.
     */
    private var fullUserInfo: FullUserInfo = FullUserInfo()

    /**
     * Read on first use; the cast throws if the configuration service returns null or another type
     * under that key.
     */
    private val userServiceConfig by lazy {
        configurationService.get(
            UserServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key,
            object : TypeToken<GlobalConfig>() {}.type
        ) as GlobalConfig
    }

    private val compositeDisposable = CompositeDisposable()

    private val ajaxService: UserAjaxService by lazy {
        communicationService.createClient(userServiceConfig.ajaxBaseUrl, ClientConfig.AJAX_HEADER)
            .create(UserAjaxService::class.java)
    }

    private val playerApiService: PlayerApi by lazy {
        communicationService.createClient(userServiceConfig.playerApiUrl, ClientConfig.AUTHENTICATED_HEADER)
            .create(PlayerApi::class.java)
    }
    /**
     * Same PlayerApi interface as playerApiService but bound to the inbox base URL.
     */
    private val inboxService: PlayerApi by lazy {
        communicationService.createClient(userServiceConfig.inboxUrl, ClientConfig.AUTHENTICATED_HEADER)
            .create(PlayerApi::class.java)
    }

    /**
     * These two subscriptions live for the whole service and are not added to compositeDisposable,
     * so clearing it on logout does not stop them.
     */
    init {
        messageBroker.register(OnLoginFinishedEvent::class)
            .subscribe { loggedEvent ->
                saveTimeOfLogIn()
                saveFirstLoginIndicator()
                // Clearing before restarting keeps a second login from leaving the previous
                // session's polls and counter running beside the new ones.
                compositeDisposable.clear()
                startUserDataUpdates(loggedEvent.initialUserInfo)
                startCountingSessionDuration()
            }

        messageBroker.register(LoggedOutEvent::class).subscribe {
            clearTimeOfLogIn()
            // Stops all polling and the counter; userInfoProcessor still holds the last record
            // until the next login replaces it.
            compositeDisposable.clear()
        }
    }

    private fun saveTimeOfLogIn() {
        // elapsedRealtime is monotonic milliseconds since boot, so it is only comparable with
        // other elapsedRealtime readings, as in calculateSessionDuration.
        storageService.saveData(
            UserServiceKeys.StorageKeys.KEY_TIME_OF_LOGIN.key,
            SystemClock.elapsedRealtime(),
            StorageSecurity.ENCRYPTED
        )
    }

    private fun startCountingSessionDuration() {
        Observable.interval(1, TimeUnit.SECONDS)
            .subscribe {
                sessionDurationProcessor.onNext(it)
            }.addTo(compositeDisposable)
    }

    private fun calculateSessionDuration(): Long {
        // Integer seconds: stored 5000 ms and now 125500 ms give 120; with nothing stored
        // getTimeOfLogin returns now, giving 0.
        return (SystemClock.elapsedRealtime() - getTimeOfLogin()) / 1000
    }

    private fun clearTimeOfLogIn() {
        // -1 is the "no login" marker that getTimeOfLogin ignores.
        storageService.saveData(UserServiceKeys.StorageKeys.KEY_TIME_OF_LOGIN.key, -1, StorageSecurity.ENCRYPTED)
    }

    private fun getBalances(): Observable<UserEncryptedBalanceResponse> {
        return Observable.interval(
            UserServiceImpl.initialDelaySeconds,
            UserServiceImpl.balancesPeriodSeconds,
            UserServiceImpl.pollTimeUnit
        ).switchMapSingle {
            // switchMapSingle cancels a still-pending request when the next tick arrives;
            // Single.never swallows errors so the interval keeps running and combineLatest keeps
            // the previous balance.
            ajaxService.getBalances().onErrorResumeNext(Single.never())
        }
    }

    private fun getInboxCount(): Observable<UserInbox> {
        return Observable.interval(
            UserServiceImpl.initialDelaySeconds,
            UserServiceImpl.inboxPeriodSeconds,
            UserServiceImpl.pollTimeUnit
        ).switchMapSingle {
            // Without a token there is no player id, so an empty UserInbox is emitted instead of
            // calling the server.
            getUserId()?.let { id ->
                inboxService.getInboxMessageCount(id).map { response ->
                    ModelMapper().map(response)
                }.onErrorResumeNext(Single.never())
            } ?: run {
                Single.just(UserInbox())
            }
        }
    }

    private fun getOpenBets(): Observable<Int> {
        return Observable.interval(
            UserServiceImpl.initialDelaySeconds,
            UserServiceImpl.openBetsPeriodSeconds,
            UserServiceImpl.pollTimeUnit
        ).switchMapSingle {
            ajaxService.getOpenBets().map {
                if (it.isNotEmpty()) {
                    // " 3 " becomes 3, while "abc" becomes 0 through toIntOrNull; an empty body
                    // also gives 0.
                    it.trim().toIntOrNull() ?: 0
                } else {
                    0
                }
            }.onErrorResumeNext(Single.never())
        }
    }

    private fun getUserStatus(): Observable<UserStatus> {
        return Observable.interval(
            UserServiceImpl.initialDelaySeconds,
            UserServiceImpl.userStatusPeriodSeconds,
            UserServiceImpl.pollTimeUnit
        ).switchMapSingle {
            // The raw response body is read as a string and converted to a status on each tick.
            ajaxService.getUserStatus().map { response ->
                UserStatusConverter().map(response.string())
            }.onErrorResumeNext(Single.never())
        }
    }

    private fun saveFirstLoginIndicator() {
        // Written as false on every login, under a key from the shared Keys object rather than
        // UserServiceKeys.
        storageService.saveData(Keys.StorageKeys.KEY_IS_FIRST_LOGIN.key, false, StorageSecurity.ENCRYPTED)
    }

    override fun isLoggedIn(): Boolean {
        return authenticationService.getToken() != null
    }

    override val sessionDurationInSeconds: Long
        get() = calculateSessionDuration()

    override fun getUserId(): String? {
        // Decodes the PlayerId claim from the current token; a missing token yields null.
        return authenticationService.getToken()?.let { Token(it).getClaim("PlayerId").asString() }
    }

    override fun getTimeOfLogin(): Long {
        return storageService.getData(
            UserServiceKeys.StorageKeys.KEY_TIME_OF_LOGIN.key, Long::class,
            StorageSecurity.ENCRYPTED
        )?.toLong()?.takeIf { it != -1L } ?: SystemClock.elapsedRealtime()
    }

    override fun getTimeOfServer(): Long {
        authenticationService.getToken()?.let { token ->
            Token(token).getClaim("iat").asLong()?.let {
                // The iat claim is in seconds and is scaled to milliseconds, e.g. 1000 becomes
                // 1000000; this is an epoch time, unlike the elapsedRealtime base of
                // getTimeOfLogin.
                return@getTimeOfServer it.toLong() * 1000
            } ?: run {
                // A token without iat, or no token at all, falls back to the device wall clock.
                return@getTimeOfServer System.currentTimeMillis()
            }
        } ?: run {
            return@getTimeOfServer System.currentTimeMillis()
        }
    }

    override fun sessionDuration(): Flowable<Long> {
        return sessionDurationProcessor
    }

    /**
     * The processor itself is returned, not a read-only view.
     */
    override fun getUserInfo(): BehaviorProcessor<FullUserInfo> {
        return userInfoProcessor
    }

    private fun startUserDataUpdates(initialUserInfo: ArrayList<*>?) {
        fullUserInfo = FullUserInfo()
        // Re-emits only when a previous session already emitted, so existing subscribers get a
        // blank record instead of the last user's data; on the first login nothing is emitted
        // until combineLatest fires.
        if (userInfoProcessor.hasValue()) {
            userInfoProcessor.onNext(fullUserInfo)
        }

        // combineLatest emits only after all six streams have produced a value; because errors
        // become Single.never, a stream whose first request keeps failing holds back all output.
        Observable.combineLatest(
            getAjaxUserInfo(initialUserInfo),
            getApiUserInfo(),
            getBalances(),
            getInboxCount(),
            getUserStatus(),
            getOpenBets(),
            Function6 { ajaxUserInfo: AjaxUserInfo,
                        apiUserInfo: UserInfo,
                        balancesResponse: UserEncryptedBalanceResponse,
                        inbox: UserInbox,
                        status: UserStatus,
                        openBets: Int ->

                with(fullUserInfo) {
                    loginName = ajaxUserInfo.loginName
                    userId = ajaxUserInfo.userId
                    freeBetsCount = ajaxUserInfo.freeBetsCount
                    freeSpinsCount = ajaxUserInfo.freeSpinsCount
                    sessionToken = ajaxUserInfo.sessionToken
                    jwtToken = ajaxUserInfo.jwtToken
                    isSelfExcluded = ajaxUserInfo.isSelfExcluded
                    selfExclusionDate = ajaxUserInfo.selfExclusionDate
                    isTimeouted = ajaxUserInfo.isTimeouted
                    timeoutedDate = ajaxUserInfo.timeoutedDate

                    userName = apiUserInfo.userName
                    firstName = apiUserInfo.firstName
                    lastName = apiUserInfo.lastName
                    email = apiUserInfo.email
                    dateOfBirth = apiUserInfo.dateOfBirth
                    // A blank currency keeps the value already in fullUserInfo rather than
                    // overwriting it with a blank.
                    if (apiUserInfo.currencyCode.isNotBlank()) {
                        currencyCode = apiUserInfo.currencyCode
                    }
                    oddsStyleId = apiUserInfo.oddsStyleId
                }

                // Without a configured wallet type the dual wallet is assumed
                val walletType = userServiceConfig.walletType ?: WalletType.DUAL

                fullUserInfo.walletType = walletType

                // Balances are mapped from the encrypted response before being copied field by
                // field.
                val convertedBalances = UserBalanceMapper().map(balancesResponse)

                fullUserInfo.apply {
                    sportsReal = convertedBalances.sportsReal
                    sportsBonus = convertedBalances.sportsBonus
                    casinoReal = convertedBalances.casinoReal
                    casinoBonus = convertedBalances.casinoBonus
                    creditLimit = convertedBalances.creditLimit
                    creditUsed = convertedBalances.creditUsed
                    totalBalance = convertedBalances.total
                    sportsTotal = convertedBalances.sportsTotal
                    casinoTotal = convertedBalances.casinoTotal
                }

                fullUserInfo.unreadMessages = inbox.unread
                fullUserInfo.openBetsCount = openBets
                fullUserInfo.verificationStatus = status
                // The same mutable instance is returned on every emission.
                fullUserInfo
            }
        )
            .subscribe(Consumer<FullUserInfo> {
                // Pushes the field, which is the same object as it in this combiner.
                userInfoProcessor.onNext(fullUserInfo)

                // Runs on every combined emission, so analytics is called at least as often as the
                // fastest poll, every 10 seconds.
                eventsMonitor.trackUserInfo(
                    application, AnalyticUserInfo(
                        userId = it.userId,
                        firstName = it.firstName,
                        email = it.email,
                        balance = it.totalBalance,
                        sportReal = it.sportsReal,
                        sportBonus = it.sportsBonus,
                        casinoReal = it.casinoReal,
                        casinoBonus = it.casinoBonus,
                        freeBets = it.freeBetsCount,
                        sportTotal = it.sportsTotal,
                        casinoTotal = it.casinoTotal
                    )
                )
            }, Consumer<Throwable> { throwable ->
                Timber.tag("UserService").e(throwable)
            }).addTo(compositeDisposable)
    }

    private fun getAjaxUserInfo(initialUserInfo: ArrayList<*>?): Observable<AjaxUserInfo> {

        val ajaxUserInfo =
            initialUserInfo?.let {
                // The login payload is serialised to JSON and parsed by the same mapper as the
                // HTTP body, so both paths share one format.
                AjaxUserInfoMapper().map(Gson().toJson(it))
            }
        // With info from the login event it is emitted first and the first request waits one period
        val request = Observable.interval(
            if (initialUserInfo == null) {
                initialDelaySeconds
            } else {
                ajaxUserInfoPeriodSeconds
            },
            ajaxUserInfoPeriodSeconds, pollTimeUnit
        ).switchMapSingle {
            ajaxService.getUserInfo().map {
                AjaxUserInfoMapper().map(it.string())
            }.onErrorResumeNext(Single.never())
        }
        // startWith lets combineLatest use the login snapshot at once instead of waiting a full
        // period for this stream.
        return if (ajaxUserInfo == null) request else request.startWith(ajaxUserInfo)
    }

    private fun getApiUserInfo(): Observable<UserInfo> {
        return Observable.interval(
            initialDelaySeconds,
            apiUserInfoPeriodSeconds, pollTimeUnit
        ).switchMapSingle {
            getUserId()?.let { userId ->
                playerApiService.getPlayer(userId).map { response ->
                    PanelMapper().map(response)
                }.onErrorResumeNext(Single.never())
            } ?: run {
                // An empty UserInfo still lets combineLatest emit without a player id; its blank
                // currency is kept out of fullUserInfo by the isNotBlank check.
                Single.just(UserInfo())
            }
        }
    }
}
