/*
 * Builds the app's start-up as one Completable that clears the router, shows the splash overlay
 * and initializes features in three stages around service setup. After the first stage
 * initializes, storage, configuration, i18n, authentication, authorization and web view info are
 * set up one after another, and then the first stage's content is awaited. The second stage then
 * initializes on the main thread, Home is pushed beneath the splash, and the third stage follows.
 * The splash is then closed, and any failure opens the under-maintenance overlay while still
 * reaching the subscriber.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.balance.BalanceBreakdownFeature
import com.alnonor.android.feature.betslip.BetslipFeature
import com.alnonor.android.feature.casino.CasinoFeature
import com.alnonor.android.feature.eventdetails.EventDetailsFeature
import com.alnonor.android.feature.velvetec.VelveTecFeature
import com.alnonor.android.feature.home.HomeFeature
import com.alnonor.android.feature.landing.LandingFeature
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationFeature
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature
import com.alnonor.android.feature.noconnection.NoConnectionFeature
import com.alnonor.android.feature.realitycheck.RealityCheckFeature
import com.alnonor.android.feature.registration.RegistrationFeature
import com.alnonor.android.feature.settings.SettingsFeature
import com.alnonor.android.feature.splash.SplashFeature
import com.alnonor.android.feature.sportsbook.SportsbookFeature
import com.alnonor.android.feature.quickbet.QuickBetFeature
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFeature
import com.alnonor.android.feature.update.UpdateFeature
import com.alnonor.android.feature.usermenu.UserMenuFeature
import com.alnonor.android.feature.webview.WebViewFeature
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.base.FirstStageFeature
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.impl.configuration.ConfigurationServiceKeys
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class BootstrapServiceImpl : BootstrapService {

    companion object {
        /**
         * Name passed with the activity to storageService.initService, just before configuration
         * is set up.
         */
        const val PREFERENCES_NAME = "local_preferences"
    }

    /**
     * Each service is read once from the shared service holder when the instance is built, and
     * reused on every boot call.
     */
    private val configurationService = AlnoNor.Service.configurationService
    private val i18nService = AlnoNor.Service.i18nService
    private val authenticationService = AlnoNor.Service.authenticationService
    private val router = AlnoNor.Service.router
    private val authorizationService = AlnoNor.Service.authorizationService
    private val storageService = AlnoNor.Service.storageService
    private val webViewService = AlnoNor.Service.webViewService
    private val performanceMonitor = AlnoNor.Service.performanceTracker
    private val deepLinkService = AlnoNor.Service.deepLinkService

    /**
     * Initialized before storage and configuration, but their content is awaited only after all
     * service setup.
     */
    private val firstStageFeatures: List<FirstStageFeature> = listOf(
        NoConnectionFeature(),
        UnderMaintenanceFeature()
    )
    /**
     * Initialized on the main thread before Home is opened. The list must hold a LogInFeature,
     * because getLoginError looks it up.
     */
    private val secondStageFeatures: List<Feature> = listOf(
        // Each joins as its feature comes into the build.
        HomeFeature(),
        LastLoginInformationFeature(),
        RealityCheckFeature(),
        LogInFeature(),
        LogoutRegulationFeature(),
        WebViewFeature(),
        BalanceBreakdownFeature(),
        SportsbookFeature(),
        QuickBetFeature(),
        UserMenuFeature(),
        RegistrationFeature(),
        SettingsFeature(),
        // FastDepositFeature(),
        EventDetailsFeature(),
        VelveTecFeature(),
        BetslipFeature(),
        CasinoFeature(),
        ShortcutsFeature()
    )
    /**
     * Initialized only after the Home route has been pushed.
     */
    private val thirdStageFeatures: List<Feature> = listOf(
        LandingFeature(),
        UpdateFeature()
    )

    /**
     * Nothing runs until the result is subscribed, and subscribeOn starts the first steps on the
     * main thread. Each andThen step starts only after the step before it completes.
     */
    override fun boot(activity: AppCompatActivity, params: Any?): Completable {
        // CONFIG must map to a non-null String. Otherwise the cast throws from boot itself, before
        // the metric starts and before any Completable is built.
        val defaultConfiguration = getDefaultConfiguration(activity)
        val configuration = defaultConfiguration[ConfigurationServiceKeys.ConfigurationKeys.CONFIG.key] as String

        // stopMetric is reached only when the whole chain completes.
        performanceMonitor.startMetric(PerformanceMonitor.Metric.BOOTSTRAP)

        val bootstrapCompletable = Completable.fromAction {
            // Runs first, before the splash feature is initialized and its overlay is pushed.
            router.clear()
        }
            .andThen(SplashFeature().init(activity))
            .andThen(
                Completable.fromAction {
                    router.navigateTo(Routes.SPLASH.path, forwardNavigationType = ForwardNavigationType.OVERLAY(AnimationType.NONE))
                })
            .doOnEvent { _ ->
                firstStageFeatures.map { it.dispose() }
                secondStageFeatures.map { it.dispose() }
                thirdStageFeatures.map { it.dispose() }
            }
            .andThen(Observable.fromIterable(firstStageFeatures).flatMapCompletable { it.init(activity) })
            .andThen(storageService.initService(PREFERENCES_NAME, activity))
            .andThen(configurationService.initService(configuration))
            .andThen(
                Completable.concatArray(
                    i18nService.initService(),
                    authenticationService.initService(activity),
                    authorizationService.initialize(),
                    webViewService.getWebViewInfo(activity)
                )
            )
            .andThen(Observable.fromIterable(firstStageFeatures).flatMapCompletable { it.content })
            // The downloads and the first stage's content end on other threads; the features and
            // the router work on the main thread, after the splash overlay it has queued.
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Observable.fromIterable(secondStageFeatures).flatMapCompletable { it.init(activity) })
            .andThen(
                Completable.fromAction {
                    // Home is pushed beneath the splash overlay, which stays on top until it is
                    // closed at the end of the chain.
                    router.navigateTo(Routes.HOME.path, forwardNavigationType = ForwardNavigationType.FORWARD(animationOverride = AnimationType.LATERAL))
                })
            .andThen(Observable.fromIterable(thirdStageFeatures).flatMapCompletable { it.init(activity) })
            .doOnEvent { _ ->
                continueAfterSplashFlow(
                    router, storageService, deepLinkService,
                    getLoginError(), activity.intent
                )
                // Runs on completion and on error alike. On error it runs before
                // onErrorResumeNext, so the after-splash flow is called and the splash is closed
                // before the under-maintenance overlay opens.
                router.navigateBack(ReverseNavigationType.OVERLAY(Routes.SPLASH.path))
            }
            .onErrorResumeNext {
                Timber.tag("BootstrapService").e("Bootstrap failed: ${it.message}")
                router.navigateTo(Routes.UNDER_MAINTENANCE.path, forwardNavigationType = ForwardNavigationType.OVERLAY())
                // Hands back the same error, so the subscriber still sees the failure and
                // doOnComplete is skipped.
                Completable.error(it)
            }
            .doOnComplete {
                performanceMonitor.stopMetric(PerformanceMonitor.Metric.BOOTSTRAP)
            }
            .subscribeOn(AndroidSchedulers.mainThread())

        return bootstrapCompletable
    }

    private fun getLoginError(): ErrorReason? {
        var loginFeature = secondStageFeatures.find { it is LogInFeature }
        // find returns the LogInFeature held in secondStageFeatures. If the list had none, casting
        // the null result would throw.
        return (loginFeature as LogInFeature).getLoginError()
    }
}
