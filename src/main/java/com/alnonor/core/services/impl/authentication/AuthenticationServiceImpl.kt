/*
 * Logs a user in through one of several AuthType flows, keeps the resulting bearer token and
 * renews it on a timer before it expires. authenticate picks a login request by AuthType, turns
 * the AuthResponse or error into an AuthenticationResult through handleSuccessResponse and
 * handleErrorResponse, and on success runs a second ajax login before storing the token. Mutable
 * fields carry state between calls: a TwoFactor call needs the firstStepToken kept by an earlier
 * login, and a TermsAndConditions call needs the tcToken kept from an earlier TcRequired failure.
 * Assigning authenticationToken cancels and reschedules the renewal timer, and a renewal writes
 * its new token back the same way. A successful login may read context, which is lateinit and set
 * only by initService.
 */
package com.alnonor.core.services.impl.authentication

import android.content.Context
import com.google.gson.reflect.TypeToken
import unnamed.EventsMonitor
import com.alnonor.core.services.authentication.AuthenticationService
import unnamed.AuthType
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.impl.authentication.api.AjaxApiService
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates
import timber.log.Timber
import unnamed.AjaxErrorMapper
import unnamed.AuthResponse
import unnamed.AuthService
import unnamed.AuthenticationResolver
import unnamed.ErrorMapper
import unnamed.ConnectPlayersRequest
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import unnamed.GlobalConfig
import unnamed.LoggedOutEvent
import unnamed.LoginRequest
import unnamed.OnLoginFinishedEvent
import unnamed.SecondStepLoginRequest
import unnamed.TemplateResolver
import unnamed.TokenLoginRequest
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * tokenDecoder is used to read a token's expiration date, issue date and the PlayerId claim.
 */
internal class AuthenticationServiceImpl(
    private val communicationService: CommunicationService,
    private val configurationService: ConfigurationService,
    private val messageBroker: MessageBroker,
    private val authenticationResponseHandler: AuthenticationResponseHandler,
    private val webViewService: WebViewService,
    private val tokenDecoder: TemplateResolver,
    private val eventsMonitor: EventsMonitor,
    private val authorizationResolversRegistry: AuthorizationResolversRegistry
) : AuthenticationService {

    private companion object {
        // The number of seconds to subtract from the expiration duration to get the duration of the delay
        // of the next scheduled update
        private const val RENEW_OFFSET_SECONDS = 60
        // Returned when the token carries no expiration or issue date; a non-positive delay
        // makes scheduleTokenRenew skip the renewal
        private const val DEFAULT_RENEW_DELAY = 0L
    }

    /**
     * Cached from getTokenBySiteId and cleared after each successful login and on logout, so the
     * next login fetches a fresh one.
     */
    private var sessionToken: String? = null
    /**
     * Holds the first-step token while terms acceptance is pending; the TermsAndConditions path
     * returns it as its success token.
     */
    private var tempAuthToken: String? = null

    /**
     * Holds the last Credentials or StorablePasswordToken param so resend2StepCode can repeat that
     * login; TwoFactor does not overwrite it.
     */
    private var currentAuthType: AuthType? = null
    private var storedUsername: String? = null

    private lateinit var context: Context
    /**
     * Every assignment disposes any pending renewal; a non-null value schedules a new one, so the
     * chain continues for as long as renewals keep assigning new tokens.
     */
    private var authenticationToken: String? by Delegates.observable<String?>(null) { _, _, newToken ->
        if (newToken != null) {
            renewTokenDisposable.clear()
            scheduleTokenRenew(newToken)
        } else {
            renewTokenDisposable.clear()
        }
    }
    /**
     * The non-empty list from the latest ajax login, sent with OnLoginFinishedEvent; logout does
     * not clear it.
     */
    private var initialUserInfo: ArrayList<*>? = null
    /**
     * Holds only the renewal timer subscription, so clearing it cancels just the pending renewal.
     */
    private val renewTokenDisposable = CompositeDisposable()
    /**
     * The renewal timer sends its request only while this is true.
     */
    private var isAppInForeground = true

    /**
     * Read from configuration on first use, so the lazy clients below also depend on it.
     */
    private val authenticationConfig: GlobalConfig by lazy {
        configurationService.get(
            AuthenticationServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key,
            object : TypeToken<GlobalConfig>() {}.type
        ) as GlobalConfig
    }

    private val loginApiService: AuthService by lazy {
        communicationService.createClient(
            authenticationConfig.loginServiceUrl
        ).create(AuthService::class.java)
    }

    private val ajaxApiService: AjaxApiService by lazy {
        communicationService.createClient(
            authenticationConfig.ajaxBaseUrl,
            ClientConfig.AJAX_HEADER
        ).create(AjaxApiService::class.java)
    }

    /**
     * Set when the server asks for a second step, and sent back with the verification code by the
     * TwoFactor path.
     */
    private var firstStepToken = ""
    /**
     * Copied from a TcRequired failure and sent when the terms are accepted; reset after a
     * successful login.
     */
    private var tcToken = ""

    /**
     * Runs only when the returned Completable is subscribed, so context stays unset until then.
     */
    override fun initService(context: Context) = Completable.fromAction {
        this.context = context
        authorizationResolversRegistry.register(
            AuthorizationResolversRegistry.ResolverKeys.AUTHENTICATION.key,
            AuthenticationResolver(this)
        )
    }

    /**
     * An expired token, or one with no expiration date, yields null and starts a fire-and-forget
     * logout as a side effect.
     */
    override fun getToken(): String? {
        return authenticationToken?.takeIf {
            !isTokenExpired(it).also { isExpired ->
                if (isExpired) logout(LogoutReason.SESSION_EXPIRED).subscribe()
            }
        }
    }

    override fun requestSessionToken(): Single<String> {
        // An empty cached value counts as missing, so a new session token is requested.
        return if (sessionToken.isNullOrEmpty()) {
            loginApiService.getTokenBySiteId(authenticationConfig.siteId)
                .doOnSuccess { sessionToken = it?.sessionToken }
                .map { t -> t.sessionToken }
        } else {
            Single.just(sessionToken!!)
        }
    }

    override fun getSessionToken() = sessionToken

    override fun authenticate(param: AuthType): Single<AuthenticationResult> {
        return when (param) {
            is AuthType.Token -> {
                // This return leaves authenticate directly, so no network call is made and the
                // doOnSuccess steps and schedulers below are skipped for a Token login.
                authenticationToken = param.token
                messageBroker.post(OnLoginFinishedEvent(param.token))
                return Single.just(AuthenticationResult.SUCCESS())
            }
            is AuthType.TermsAndConditions -> ajaxApiService.acceptTermsAndConditions(tcToken)
                .flatMap { ajaxLoginResponse ->
                    if (ajaxLoginResponse is ArrayList<*> && ajaxLoginResponse.isNotEmpty()) {
                        initialUserInfo = ajaxLoginResponse
                        Single.just(AuthenticationResult.SUCCESS(tempAuthToken))
                    } else {
                        Single.just(AjaxErrorMapper().map(ajaxLoginResponse))
                    }
                }
                .onErrorResumeNext { Single.just(AuthenticationResult.FAILED(ErrorReason.Fatal(FatalType.UNKNOWN))) }
            else -> when (param) {
                is AuthType.Credentials -> requestSessionToken()
                    .flatMap {
                        // Stored before the request so a later resend2StepCode can repeat this
                        // same login.
                        currentAuthType = param
                        storedUsername = param.username
                        loginApiService.login(
                            LoginRequest(
                                param.username,
                                param.password,
                                param.dateOfBirth,
                                param.captchaValue,
                                param.zip,
                                param.ssn,
                                param.rememberMe
                            )
                        )
                    }
                is AuthType.StorablePasswordToken -> requestSessionToken().flatMap {
                    currentAuthType = param
                    storedUsername = param.username
                    loginApiService.tokenLogin(
                        TokenLoginRequest(param.username, param.storablePasswordToken, param.captchaValue)
                    )
                }
                is AuthType.TwoFactor -> requestSessionToken()
                    .flatMap {
                        loginApiService.secondStepLogin(
                            SecondStepLoginRequest(firstStepToken, param.verificationCode)
                        )
                    }
                // Token and TermsAndConditions are answered above, so no login request is made here
                else -> Single.error(IllegalArgumentException("No login request for $param"))
            }.flatMap { handleSuccessResponse(it) }
                .onErrorResumeNext { handleErrorResponse(it) }
                .flatMap { authResult ->
                    return@flatMap when {
                        // tempAuthToken is kept before the ajax login, so a TcRequired failure
                        // there can still finish through the TermsAndConditions path.
                        authResult is AuthenticationResult.SUCCESS -> {
                            tempAuthToken = authResult.token
                            ajaxApiService.login(authResult.token!!)
                                .flatMap { ajaxLoginResponse ->
                                    if (ajaxLoginResponse is ArrayList<*> && ajaxLoginResponse.isNotEmpty()) {
                                        initialUserInfo = ajaxLoginResponse
                                        Single.just(AuthenticationResult.SUCCESS(authResult.token, authResult.storablePassword))
                                    } else {
                                        Single.just(AjaxErrorMapper().map(ajaxLoginResponse))
                                    }
                                }.onErrorResumeNext { Single.just(AuthenticationResult.FAILED(ErrorReason.Fatal(FatalType.UNKNOWN))) }

                        }
                        else -> Single.just(authResult)
                    }
                }
        }
            .doOnSuccess {
                // A TcRequired failure from either the login or the ajax step leaves its token
                // here for the TermsAndConditions call.
                if (it is AuthenticationResult.FAILED && it.reason is ErrorReason.TcRequired) {
                    tcToken = it.reason.tcToken
                }
            }
            .doOnSuccess {
                // authenticationToken is assigned before getUserId runs, because getUserId reads
                // the token through getToken.
                if (it is AuthenticationResult.SUCCESS) {
                    sessionToken = null
                    firstStepToken = ""
                    tcToken = ""
                    tempAuthToken = null
                    authenticationToken = it.token
                    currentAuthType = null
                    // Registration is tracked only when the token carries a PlayerId claim.
                    getUserId()?.let { userId -> eventsMonitor.trackRegistration(context, userId) }
                        messageBroker.post(OnLoginFinishedEvent(it.token!!, initialUserInfo))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Repeats the whole first login with the stored params; with none stored it returns FAILED
     * with an UNKNOWN fatal reason.
     */
    override fun resend2StepCode(): Single<AuthenticationResult> {
        val currentAuthType = currentAuthType
        return currentAuthType?.let {
            authenticate(it)
        } ?: Single.just(AuthenticationResult.FAILED(ErrorReason.Fatal(FatalType.UNKNOWN)))
    }

    override fun getStoredUsername() = storedUsername

    override fun logout(logoutReason: LogoutReason): Single<AuthenticationResult> {
        // With no token, nothing is sent and no LoggedOutEvent is posted.
        if (authenticationToken == null) {
            return Single.just(AuthenticationResult.SUCCESS())
        }
        return loginApiService.logout("Bearer $authenticationToken")
            .flatMap {
                Single.just<AuthenticationResult>(AuthenticationResult.SUCCESS())
            }
            .onErrorResumeNext { handleErrorResponse(it) }
            .doOnSuccess {
                currentAuthType = null
                storedUsername = null
                // Assigning null cancels the pending renewal through the delegate.
                authenticationToken = null
                sessionToken = null
                firstStepToken = ""
            }
            .doOnSuccess {
                // The ajax logout runs on its own subscription and is not awaited; its outcome is
                // only logged.
                ajaxApiService.logout().subscribe(
                    { Timber.tag("AuthenticationService").d("Ajax logout success")},
                    { Timber.tag("AuthenticationService").e(it) }
                )
            }
            .doOnSuccess { messageBroker.post(LoggedOutEvent(logoutReason)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * A two-step or CIAM response becomes a FAILED result with the reason the caller must handle
     * next; only the remaining case yields SUCCESS with the token and storable password.
     */
    private fun handleSuccessResponse(loginResponse: AuthResponse): Single<AuthenticationResult> {
        return when {
            authenticationResponseHandler.isTwoStepAuthRequired(loginResponse) -> {
                firstStepToken = loginResponse.firstStepToken!!
                val errorReason = loginResponse.twoStepAuthType!!.let {
                    ErrorReason.TwoStepAuth(it)
                }
                Single.just(AuthenticationResult.FAILED(errorReason))
            }
            // The CIAM failure carries the raw body string returned by connectPlayers.
            authenticationResponseHandler.isCiamRequired(loginResponse) -> {
                loginApiService.connectPlayers(ConnectPlayersRequest(loginResponse.ciamToken!!)).map {
                    AuthenticationResult.FAILED(ErrorReason.CiamRequired(it.string()))
                }
            }
            else -> {
                val token = loginResponse.token
                val password = loginResponse.storablePassword
                Single.just(AuthenticationResult.SUCCESS(token, password))
            }
        }
    }

    /**
     * Every thrown error becomes a FAILED result whose reason comes from ErrorMapper, so callers
     * never receive an error signal.
     */
    private fun handleErrorResponse(error: Throwable): Single<AuthenticationResult> {
        return ErrorMapper().mapError(error).let {
            Single.just<AuthenticationResult>(AuthenticationResult.FAILED(it))
        }
    }

    /**
     * Returns null when getToken gives null, which also happens for an expired token.
     */
    private fun getUserId() = getToken()?.let {
        tokenDecoder.resolveTemplate(it).getClaim("PlayerId").asString()
    }

    private fun isTokenExpired(token: String): Boolean {
        val decodedToken = tokenDecoder.resolveTemplate(token)
        val expirationDate = decodedToken.expiresAt
        // A token with no expiration date counts as expired.
        return expirationDate == null || Date().after(expirationDate)
    }

    // Seconds from now until the token should be renewed, taken from its issue and expiration dates
    private fun calculateTokenRenewDelay(authToken: String): Long {
        val decodedToken = tokenDecoder.resolveTemplate(authToken)
        val expirationDate = decodedToken.expiresAt
        val issueDate = decodedToken.issuedAt
        // The delay is the time left from now until expiry. For example, now 10:00:00 and
        // expiring 11:00:00 gives 3600 s, minus the 60 s offset, so 3540 s.
        val delayInMillis = if (expirationDate != null && issueDate != null) {
             expirationDate.time - Date().time
        } else {
            // A missing issue date also yields the default, though only the expiration date enters
            // the calculation.
            return DEFAULT_RENEW_DELAY
        }
        // toSeconds truncates, so 3540999 ms becomes 3540 s.
        val delayInSeconds = TimeUnit.MILLISECONDS.toSeconds(delayInMillis)
        return delayInSeconds - RENEW_OFFSET_SECONDS
    }

    private fun scheduleTokenRenew(authToken: String) {
        val tokenRenewDelay = calculateTokenRenewDelay(authToken)
        // A token with missing dates, or with 60 s or less left, gets no renewal
        // scheduled.
        if (tokenRenewDelay <= 0L) return

        // The timer emits once, so if the app is in the background at that moment no renewal is
        // sent until a new token is assigned.
        Observable.timer(tokenRenewDelay, TimeUnit.SECONDS)
            .filter { isAppInForeground }
            .switchMapSingle {
                loginApiService.renewToken("Bearer $authToken")
            }
            .subscribe({
                // The new token goes through the delegate, which disposes this finished
                // subscription and schedules the next renewal.
                authenticationToken = it.token
            }, { error ->
                logout(LogoutReason.SESSION_EXPIRED).subscribe()
                Timber.d(error)
            }).addTo(renewTokenDisposable)
    }
}
