/*
 * Runs a location-verification flow and keeps it current with a self-rescheduling recheck timer.
 * startVelveTecMonitoring returns a Single whose LicenseVerification subscriber shows an overlay,
 * fetches a license, requests geolocation and checks the customer location. On success it arms
 * startGeoLocationTokenTimer for the time left until the returned expiry. The timer repeats the
 * same chain with the recheck reason and re-arms itself after each success, while any failure
 * shows a dialog and calls stopVelveTecMonitoring. The entry point, the timer and the
 * message-broker handlers share the mutable fields below, and every subscription goes into one
 * CompositeDisposable that stopVelveTecMonitoring clears.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.core.services.router.Router
import com.velvetec.client.VelveTecClientException
import com.velvetec.client.GeolocationInProgressException
import com.velvetec.client.PermissionNotGrantedException
import com.alnonor.android.feature.velvetec.VelveTecFeatureKeys
import com.alnonor.android.feature.velvetec.entity.GeolocationReason
import com.alnonor.android.feature.velvetec.entity.VelveTecResult
import com.alnonor.android.feature.velvetec.geoInvalidator.VelveTecInvalidator
import com.alnonor.android.uikit.composite.SbtDialog
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.user.UserService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds its collaborators and the session state for one activity; usePublicIPDetection decides
 * whether the invalidator is started after a successful check and stopped when monitoring ends.
 */
class VelveTecClientService(
    private val geoVerifierService: GeoVerifierService,
    private val userService: UserService,
    private val velveTecService: VelveTecService,
    private val router: Router,
    private val i18nService: I18nService,
    private val messageBroker: MessageBroker,
    private val performanceMonitor: PerformanceMonitor,
    private val velveTecInvalidator: VelveTecInvalidator,
    private val activity: AppCompatActivity,
    private val usePublicIPDetection: Boolean
) {

    /**
     * Every subscription made by this class is added here, so clearing it cancels a pending timer,
     * in-flight requests and the broker and invalidator listeners at once.
     */
    private val disposables = CompositeDisposable()
    private val velveTecTimeZone = TimeZone.getTimeZone("UTC")
    /**
     * Server timestamps carry no zone suffix, so they are parsed as UTC; both the server time and
     * the expiry go through this one formatter, which keeps their difference consistent.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = velveTecTimeZone
    }

    /**
     * Doubles as the validity flag: any value above zero means the last check is still valid. It
     * holds the delay the timer was armed with and is not counted down, so it changes only when a
     * new delay is computed, monitoring stops, or the timer fires in the background.
     */
    private var nextRecheckTimeMilliseconds: Long = 0L
    /**
     * Product type from the last successful check; the app-started handler reuses it to restart
     * the timer, and it is null after a stop, which makes that restart a no-op.
     */
    private var geoProductType: String? = null
    /**
     * Set while the activity is stopped, so a timer that fires then skips the network recheck.
     */
    private var appWentInBackground: Boolean = false
    /**
     * Guards against registering the logout and lifecycle listeners twice in one session; it is
     * reset together with disposables.
     */
    private var eventsSubscribed: Boolean = false

    companion object {
        const val TAG = "VelveTecClientService"
    }

    /**
     * Opens the finding-location overlay; every exit path of LicenseVerification closes it again
     * through hideFindingLocationView.
     */
    private fun showFindingLocationView() {
        router.navigateTo(
            route = Routes.GEO_COMPLY_FIND_LOCATION.path,
            forwardNavigationType = ForwardNavigationType.OVERLAY()
        )
    }

    private fun startPerformanceMonitoring() {
        performanceMonitor.startMetric(PerformanceMonitor.Metric.GEO_COMPLY)
    }

    /**
     * Resets all session state so isValidToken turns false and the next startVelveTecMonitoring
     * runs a full check. Clearing disposables also drops the broker listeners, which is why
     * eventsSubscribed is reset here as well.
     */
    private fun stopVelveTecMonitoring() {
        nextRecheckTimeMilliseconds = 0L
        geoProductType = null
        if (usePublicIPDetection) {
            velveTecInvalidator.stop()
        }
        disposables.clear()
        eventsSubscribed = false
    }

    private fun stopPerformanceMonitoring() {
        performanceMonitor.stopMetric(PerformanceMonitor.Metric.GEO_COMPLY)
    }

    private fun subscribeOnVelveTecTokenInvalidator() {
        // When the invalidator emits, monitoring stops, so the next startVelveTecMonitoring runs
        // a full check.
        velveTecInvalidator.start()
        // Each successful verification with public IP detection calls this again and adds one more
        // subscription to disposables, until the next clear.
        velveTecInvalidator.invalidatorSubject
            .subscribe({ _ ->
                stopVelveTecMonitoring()
                hideFindingLocationView()
            }, InvalidatorErrorLogger)
            .addTo(disposables)
    }

    /**
     * The stopped event only records the background state; the started event re-arms the timer
     * when the check has lapsed, for example after the timer fired in the background and zeroed
     * the delay.
     */
    private fun subscribeOnLifecycleEvents() {
        messageBroker.register(ActivityStoppedEvent::class)
            .subscribe {
                appWentInBackground = true
            }
            .addTo(disposables)
        messageBroker.register(ActivityStartedEvent::class)
            .subscribe {
                appWentInBackground = false
                if (!isValidToken()) {
                    // Passing null for both times makes the timer fire with zero delay, so coming
                    // back to the foreground triggers an immediate recheck, provided
                    // geoProductType is still set.
                    startGeoLocationTokenTimer(
                        serverDateTime = null,
                        expirationDateTime = null,
                        geoProductType = geoProductType
                    )
                }
            }
            .addTo(disposables)
    }

    /**
     * Logging out ends the session and closes the overlay, so a later login starts with a full
     * check.
     */
    private fun subscribeOnLogoutEvent() {
        messageBroker.register(LoggedOutEvent::class)
            .subscribe({ _ ->
                stopVelveTecMonitoring()
                hideFindingLocationView()
            }, LogoutErrorLogger)
            .addTo(disposables)
    }

    /**
     * A zero or negative delay counts as invalid, so an expiry at or before the server time never
     * short-circuits a check.
     */
    private fun isValidToken() = nextRecheckTimeMilliseconds > 0L

    /**
     * Uses the server time when given, otherwise the current time, and subtracts it from the
     * expiry; for example a server time of 10:00:00 and an expiry of 10:05:00 give 300000 ms. The
     * result is also stored as nextRecheckTimeMilliseconds, and a parse failure returns null
     * without touching that field.
     */
    private fun getExpirationTokenTime(serverDateTime: String?, expirationDateTime: String?): Long? {
        return try {
            val serverCalendar = if (serverDateTime.isNullOrEmpty()) {
                Calendar.getInstance(velveTecTimeZone).time.time
            } else {
                dateFormat.parse(serverDateTime).time
            }
            val expiredCalendar = dateFormat.parse(expirationDateTime).time
            val remaining = expiredCalendar - serverCalendar
            nextRecheckTimeMilliseconds = remaining
            remaining
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Nothing runs until the returned Single is subscribed; each subscription runs
     * LicenseVerification.subscribe on the subscribing thread.
     */
    fun startVelveTecMonitoring(geoProductType: String, geoCheckingReason: String): Single<VelveTecResult> {
        return Single.create(
            LicenseVerification(
                geoProductType = geoProductType,
                geoCheckingReason = geoCheckingReason
            )
        )
    }

    /**
     * Returns without scheduling when there is no product type, or when the times cannot be
     * parsed. Both times empty means fire at once. The delay runs on the io scheduler and the
     * callback on the main thread, so it can touch the UI and shared fields.
     */
    private fun startGeoLocationTokenTimer(serverDateTime: String?, expirationDateTime: String?, geoProductType: String?) {
        if (geoProductType.isNullOrEmpty()) return
        val remainingTime =
            if (serverDateTime.isNullOrEmpty() && expirationDateTime.isNullOrEmpty()) {
                0L
            } else {
                getExpirationTokenTime(serverDateTime, expirationDateTime) ?: return
            }

        Completable.timer(remainingTime, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                // In the background the recheck is skipped and the delay zeroed, which leaves the
                // check invalid so the next app-started event schedules a new recheck.
                if (appWentInBackground) {
                    nextRecheckTimeMilliseconds = 0L
                    return@Action
                }

                // Same license, geolocation and location chain as the first check, but with the
                // recheck reason, and its result goes to the UI directly instead of to a caller.
                geoVerifierService.getLicense(locationToken = geoProductType)
                    .flatMap { geoLicenseResponse ->
                        velveTecService.requestGeolocation(
                            userId = userService.getUserId(),
                            licenseId = geoLicenseResponse.license,
                            productType = geoProductType,
                            reason = GeolocationReason.RECHECK.reason
                        )
                    }
                    .subscribe({ geoLocationEvent ->
                        when (geoLocationEvent) {
                            is GeolocationEvent.Available -> {
                                geoVerifierService.checkCustomerLocation(geoLocationEvent.geoTokenValue, geoLocationEvent.productTypeValue)
                                    .subscribe({ response ->
                                        if (response.isCustomerStatus) {
                                            // Rescheduling here with the new server and expiry
                                            // times keeps the recheck loop going; a success
                                            // without an expiry or product type is treated as a
                                            // failure and ends monitoring.
                                            if (!response.expDate.isNullOrEmpty() && !geoLocationEvent.productTypeValue.isNullOrEmpty()) {
                                                this@VelveTecClientService.geoProductType = geoLocationEvent.productTypeValue
                                                startGeoLocationTokenTimer(
                                                    serverDateTime = response.serverDateTime,
                                                    expirationDateTime = response.expDate,
                                                    geoProductType = geoLocationEvent.productTypeValue
                                                )
                                            } else {
                                                showErrorMessage(response.errorMessage)
                                                stopVelveTecMonitoring()
                                            }
                                        } else {
                                            // A negative customer status shows the collected rule
                                            // messages instead of the plain error message.
                                            showErrorMessage(extractErrorMessages(response))
                                            stopVelveTecMonitoring()
                                        }
                                    }, {
                                        // A failure in the location check shows the throwable's
                                        // message, or the default subtitle when it is null or
                                        // empty, and ends monitoring.
                                        showErrorMessage(it.message)
                                        stopVelveTecMonitoring()
                                        Timber.tag(TAG).e(it.toString())
                                    })
                                    .addTo(disposables)
                            }

                            is GeolocationEvent.Failed -> {
                                // A failed geolocation shows its own message and ends monitoring,
                                // the same as a rejected location.
                                showErrorMessage(geoLocationEvent.messageValue)
                                stopVelveTecMonitoring()
                            }
                        }
                    }, {
                        showErrorMessage(it.message)
                        stopVelveTecMonitoring()
                        Timber.tag(TAG).e(it.toString())
                    })
                    .addTo(disposables)
            }, TimerErrorLogger)
            .addTo(disposables)
    }

    /**
     * Closes the overlay opened by showFindingLocationView, using the same route path.
     */
    private fun hideFindingLocationView() {
        router.navigateBack(
            reverseNavigationType = ReverseNavigationType.OVERLAY(
                route = Routes.GEO_COMPLY_FIND_LOCATION.path,
                animationOverride = AnimationType.OUTWARD
            )
        )
    }

    /**
     * Falls back to the translated default subtitle when the message is null or empty. If showing
     * the dialog throws IllegalStateException the error is only logged, so callers still go on to
     * stop monitoring.
     */
    private fun showErrorMessage(errorMessage: String?) {
        val subtitle = if (!errorMessage.isNullOrEmpty()) errorMessage else i18nService.getTranslation(VelveTecFeatureKeys.TranslationKeys.VELVETEC_DIALOG_SUBTITLE_TEXT)
        try {
            val sbtDialog = SbtDialog.SbtDialogBuilder().apply {
                titleText(i18nService.getTranslation(VelveTecFeatureKeys.TranslationKeys.VELVETEC_DIALOG_TITLE_TEXT))
                message(subtitle)
                primaryAction(i18nService.getTranslation(VelveTecFeatureKeys.TranslationKeys.VELVETEC_DIALOG_OK_BUTTON_TEXT))
            }.build(VelveTecDialog())
            sbtDialog.show(activity.supportFragmentManager, null)
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
        }
    }

    /**
     * For each rule the description wins over descriptionAndName, and a newline is appended even
     * when both are empty. Two rules, one with description A and one with only descriptionAndName
     * B, give "A\nB\n". The response's errorMessage is used only when there are no rules at all.
     */
    private fun extractErrorMessages(customerLocationResponse: CustomerLocationResponse): String? {
        val errorMessages = StringBuilder()
        customerLocationResponse.rulesInformation?.forEach {
            val descriptionAndName = it.descriptionAndName ?: ""
            val description = it.description ?: ""

            if (description.isNotEmpty()) {
                errorMessages.append(description)
            } else if (descriptionAndName.isNotEmpty()) {
                errorMessages.append(descriptionAndName)
            }
            errorMessages.append("\n")
        }
        return errorMessages.toString().ifEmpty {
            customerLocationResponse.errorMessage
        }
    }

    /**
     * Runs one verification for the caller's emitter, which receives exactly one result or error
     * from each path below.
     */
    inner class LicenseVerification(
        private val geoProductType: String,
        private val geoCheckingReason: String
    ) : SingleOnSubscribe<VelveTecResult> {
        override fun subscribe(emitter: SingleEmitter<VelveTecResult>) {
            // A still-valid check succeeds at once, without the overlay, performance metric or
            // network calls.
            if (isValidToken()) {
                emitter.onSuccess(VelveTecResult(verificationResultValue = true, errorMessageValue = ""))
                return
            }
            // Clear the background flag before starting a new check
            appWentInBackground = false
            // Shows the overlay and starts the metric; the metric stops on any outcome of the
            // chain below, and the overlay is hidden in both the success and error handlers.
            showFindingLocationView()
            startPerformanceMonitoring()
            // These subscriptions are added once per monitoring session, until monitoring stops.
            if (!eventsSubscribed) {
                subscribeOnLogoutEvent()
                subscribeOnLifecycleEvents()
                eventsSubscribed = true
            }
            geoVerifierService
                .getLicense(locationToken = geoProductType)
                .flatMap { geoLicenseResponse ->
                    velveTecService.requestGeolocation(
                        userId = userService.getUserId(),
                        licenseId = geoLicenseResponse.license,
                        productType = geoProductType,
                        reason = geoCheckingReason
                    )
                }
                .flatMap { geoLocationEvent ->
                    when (geoLocationEvent) {
                        is GeolocationEvent.Available -> {
                            geoVerifierService.checkCustomerLocation(
                                expirationToken = geoLocationEvent.geoTokenValue,
                                geoProductType = geoLocationEvent.productTypeValue
                            ).flatMap { customerLocationResponse ->
                                if (customerLocationResponse.isCustomerStatus) {
                                    // Unlike the recheck path, a success without an expiry still
                                    // reports success but arms no timer, so the check stays
                                    // invalid and the next call runs in full.
                                    if (!customerLocationResponse.expDate.isNullOrEmpty() && !geoLocationEvent.productTypeValue.isNullOrEmpty()) {
                                        this@VelveTecClientService.geoProductType = geoLocationEvent.productTypeValue
                                        startGeoLocationTokenTimer(
                                            serverDateTime = customerLocationResponse.serverDateTime,
                                            expirationDateTime = customerLocationResponse.expDate,
                                            geoProductType = geoLocationEvent.productTypeValue
                                        )
                                    }
                                    Single.just(
                                        VelveTecResult(
                                            verificationResultValue = true,
                                            errorMessageValue = ""
                                        )
                                    )
                                } else {
                                    Single.just(
                                        VelveTecResult(
                                            verificationResultValue = false,
                                            errorMessageValue = extractErrorMessages(customerLocationResponse)
                                        )
                                    )
                                }
                            }
                        }

                        is GeolocationEvent.Failed -> {
                            Single.just(
                                VelveTecResult(
                                    verificationResultValue = false,
                                    errorMessageValue = geoLocationEvent.messageValue
                                )
                            )
                        }
                    }
                }
                .doOnEvent(BiConsumer { _, _ ->
                    stopPerformanceMonitoring()
                })
                .subscribe({ velveTecResult: VelveTecResult ->
                    if (!velveTecResult.verificationResultValue) {
                        // A negative result shows its message and ends the session before the
                        // result is handed to the caller.
                        showErrorMessage(velveTecResult.errorMessageValue)
                        stopVelveTecMonitoring()
                    } else if (usePublicIPDetection) {
                        // The invalidator starts only after a positive result, and only when
                        // public IP detection is on.
                        subscribeOnVelveTecTokenInvalidator()
                    }
                    // The overlay is closed after either outcome, before the caller sees the
                    // result.
                    hideFindingLocationView()
                    emitter.onSuccess(velveTecResult)
                }, {
                    Timber.tag(TAG).e(it.toString())
                    // For GeolocationInProgressException, no dialog is shown and monitoring is left
                    // running; the overlay is hidden and the error is passed to the emitter.
                    if (it !is GeolocationInProgressException) {
                        // Permission errors get a translated text, client exceptions the message
                        // of their code, and any other error its own message, with the default
                        // subtitle if that is empty.
                        val errorMessage = when (it) {
                            is PermissionNotGrantedException -> {
                                i18nService.getTranslation(VelveTecFeatureKeys.TranslationKeys.VELVETEC_LOCATION_PERMISSION_ERROR)
                            }
                            is VelveTecClientException -> {
                                (it as VelveTecClientException).code.message
                            }
                            else -> {
                                it.message
                            }
                        }
                        showErrorMessage(errorMessage)
                        hideFindingLocationView()
                        stopVelveTecMonitoring()
                        emitter.onError(it)
                    } else {
                        hideFindingLocationView()
                        emitter.onError(it)
                    }
                })
                .addTo(disposables)
        }
    }

    /**
     * Logs timer subscription errors under TAG; the two loggers below do the same for the
     * invalidator and logout subscriptions.
     */
    object TimerErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.tag(TAG).e(t.toString())
        }
    }

    object InvalidatorErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.tag(TAG).e(t.toString())
        }
    }

    object LogoutErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.tag(TAG).e(t.toString())
        }
    }
}
