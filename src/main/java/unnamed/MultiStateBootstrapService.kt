/*
 * Boots the app for one of several supported states. A helper resolves the state, and that state's
 * config then drives storage and configuration setup before features start in three stages. With
 * no String argument, boot returns a Completable that shows splash, starts the first-stage
 * features, initialises the services, saves the chosen state, waits for first-stage content,
 * starts the second-stage features, moves to home and starts the third-stage features. Whether
 * that succeeds or fails, the post-splash flow runs and splash is removed. A failure also brings
 * up the maintenance screen and is passed on. A String argument instead restores that state at
 * once, and selectState pairs this with a new full boot.
 */
package unnamed

import android.location.Geocoder
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.balance.BalanceBreakdownFeature
import com.alnonor.android.feature.betslip.BetslipFeature
import com.alnonor.android.feature.casino.CasinoFeature
import com.alnonor.android.feature.eventdetails.EventDetailsFeature
import com.alnonor.android.feature.velvetec.VelveTecFeature
import com.alnonor.android.feature.home.HomeFeature
import com.alnonor.android.feature.landing.LandingFeature
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationFeature
import com.alnonor.android.feature.login.multiState.MultiStateLogInFeature
import com.alnonor.android.feature.multistate.MultiStateFeature
import com.alnonor.android.feature.multistate.bootstrap.BootstrapServiceMultiStateKeys
import com.alnonor.android.feature.noconnection.NoConnectionFeature
import com.alnonor.android.feature.realitycheck.RealityCheckFeature
import com.alnonor.android.feature.registration.RegistrationFeature
import com.alnonor.android.feature.settings.SettingsFeature
import com.alnonor.android.feature.splash.SplashFeature
import com.alnonor.android.feature.sportsbook.SportsbookFeature
import com.alnonor.android.feature.quickbet.QuickBetFeature
import com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFeature
import com.alnonor.android.feature.update.UpdateFeature
import com.alnonor.android.feature.usermenu.UserMenuFeature
import com.alnonor.android.feature.webview.WebViewFeature
import com.alnonor.core.AlnoNor
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import unnamed.BootstrapService
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * supportedStates and defaultStateConfig go unchanged into each MultiStateBootstrapHelper that
 * boot builds.
 */
class MultiStateBootstrapService(
    private val supportedStates: Map<String, StateConfig>,
    private val defaultStateConfig: StateConfig
) : BootstrapService {

    /**
     * Every service is read once from AlnoNor.Service when this object is constructed, not on each
     * boot.
     */
    private val configurationService = AlnoNor.Service.configurationService
    private val i18nService = AlnoNor.Service.i18nService
    private val authenticationService = AlnoNor.Service.authenticationService
    private val router = AlnoNor.Service.router
    private val authorizationService = AlnoNor.Service.authorizationService
    private val storageService = AlnoNor.Service.storageService
    private val webViewService = AlnoNor.Service.webViewService
    private val performanceMonitor = AlnoNor.Service.performanceTracker
    private val locationService = AlnoNor.Service.locationService
    private val messageBroker = AlnoNor.Service.messageBroker
    private val deepLinkService = AlnoNor.Service.deepLinkService
    /**
     * The stage lists are built once per instance, so every boot inits the same feature objects
     * again. The first-stage features are inited before any service starts, but their content is
     * awaited only after the state has been saved.
     */
    private val firstStageFeatures: List<BaseContentComponent> = listOf(NoConnectionFeature(), UnderMaintenanceFeature())
    private val secondStageFeatures: List<BaseFeature> = listOf(
        // Each joins as its feature comes into the build; the logout dialog and quick bet as in
        // the single-state boot.
        HomeFeature(), LastLoginInformationFeature(), RealityCheckFeature(),
        MultiStateLogInFeature(), LogoutRegulationFeature(), WebViewFeature(), BalanceBreakdownFeature(),
        SportsbookFeature(), QuickBetFeature(), UserMenuFeature(), RegistrationFeature(),
        SettingsFeature(), PlaceholderFeature(), EventDetailsFeature(), VelveTecFeature(),
        BetslipFeature(), CasinoFeature(), ShortcutsFeature()
    )
    /**
     * These start last, after the navigation to home.
     */
    private val thirdStageFeatures: List<BaseFeature> = listOf(UpdateFeature(), LandingFeature())

    override fun boot(activity: AppCompatActivity, params: Any?): Completable {
        // A new helper is built on every call, the String path included. The full-boot path
        // disposes it once the chain ends.
        val stateHelper =
            MultiStateBootstrapHelper(
                locationService,
                Geocoder(activity),
                messageBroker,
                supportedStates,
                defaultStateConfig,
                activity
            )

        // Any non-String params, null included, takes the full boot. A String is taken as the name
        // of a state to restore.
        if (params == null || params !is String) {
            // The metric starts when boot is called, not on subscription. It stops only on
            // completion, so a failed boot never stops it.
            performanceMonitor.startMetric(PerformanceMonitor.Metric.BOOTSTRAP)
            return Completable.fromAction {
                // Runs on subscription, before the multi-state and splash features init in
                // sequence.
                router.clear()
            }.andThen(MultiStateFeature().init(activity))
                .andThen(SplashFeature().init(activity))
                .andThen(stateHelper.loadState())
                .flatMapCompletable { stateConfig ->
                    Completable.fromAction {
                        // The state config here is what loadState emitted. Errors raised earlier
                        // (router clear, the two early inits, loadState) never reach the inner
                        // doOnEvent or onErrorResumeNext. Splash opens as an overlay with no
                        // animation and is later removed by the reverse overlay on the same route.
                        router.navigateTo(
                            Routes.SPLASH.path,
                            ForwardNavigationType.OVERLAY(AnimationType.NONE)
                        )
                    }.doOnError {
                        // This runs only if the splash navigation itself fails, and it disposes
                        // every feature in all three lists. map is used only for its side effect.
                        firstStageFeatures.map { it.dispose() }
                        secondStageFeatures.map { it.dispose() }
                        thirdStageFeatures.map { it.dispose() }
                    }.andThen(
                        Observable.fromIterable(firstStageFeatures)
                            .flatMapCompletable { it.init(activity) }
                    ).andThen(storageService.initService(stateConfig.state, activity))
                        .andThen(configurationService.initService(stateConfig.configuration))
                        .andThen(
                            Completable.mergeArray(
                                i18nService.initService(),
                                authenticationService.initService(activity),
                                authorizationService.initialize(),
                                webViewService.getWebViewInfo(activity)
                            )
                        )
                        .andThen(
                            Completable.fromAction {
                                // By this point storage has been set up with the state before
                                // configuration, the four services have run in parallel through
                                // mergeArray, and the first-stage features have been inited
                                // concurrently. Any error on the way stops the chain.
                                stateHelper.setState(state = stateConfig.state)
                                // Both values are saved PLAIN under the multi-state storage keys:
                                // the chosen state name, then the helper's list of available
                                // states.
                                storageService.saveData(BootstrapServiceMultiStateKeys.StorageKeys.KEY_CURRENT_STATE.key, stateConfig.state, StorageSecurity.PLAIN)
                                storageService.saveData(BootstrapServiceMultiStateKeys.StorageKeys.KEY_AVAILABLE_STATES.key, stateHelper.availableStates(), StorageSecurity.PLAIN)
                            }
                        )
                        .andThen(
                            Observable.fromIterable(firstStageFeatures)
                                .flatMapCompletable(FeatureCompletionMapper)
                        )
                        .andThen(
                            Observable.fromIterable(secondStageFeatures)
                                .flatMapCompletable { feature ->
                                    feature.init(activity)
                                }
                        )
                        .andThen(
                            Completable.fromAction {
                                // Home is pushed only after all first-stage content has completed
                                // and all second-stage features have inited. Opening it laterally
                                // replaces the splash overlay's lack of animation.
                                router.navigateTo(
                                    Routes.HOME.path,
                                    ForwardNavigationType.FORWARD(
                                        animationOverride = AnimationType.LATERAL
                                    )
                                )
                            }
                        )
                        .andThen(
                            Observable.fromIterable(thirdStageFeatures)
                                .flatMapCompletable { it.init(activity) }
                        )
                        .doOnEvent { _ ->
                            // A completed boot and any failure after splash land here: the helper
                            // is disposed, the post-splash flow gets the login error and intent,
                            // then splash is removed.
                            stateHelper.dispose()
                            continueAfterSplashFlow(
                                router = router,
                                storageService = storageService,
                                deepLinkService = deepLinkService,
                                error = getLoginError(),
                                intent = activity.intent
                            )
                            router.navigateBack(ReverseNavigationType.OVERLAY(Routes.SPLASH.path))
                        }
                        .onErrorResumeNext {
                            // doOnEvent has already run for this error, so the post-splash flow
                            // and the splash removal happen before the maintenance overlay opens.
                            Timber.tag("BootstrapService").e("Bootstrap failed: ${it.message}")
                            router.navigateTo(
                                Routes.UNDER_MAINTENANCE.path,
                                ForwardNavigationType.OVERLAY()
                            )
                            // Re-emitting the error lets the subscriber see the failure. It also
                            // skips doOnComplete, which leaves the bootstrap metric running.
                            Completable.error(it)
                        }
                }
                .doOnComplete {
                    performanceMonitor.stopMetric(
                        PerformanceMonitor.Metric.BOOTSTRAP
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // This path does its work when boot is called. The Completable it returns does nothing
            // on subscription.
            stateHelper.restoreState(params)
            reboot(activity)
            return Completable.complete()
        }
    }

    private fun getLoginError(): ErrorReason? {
        // Finds the MultiStateLogInFeature in the second-stage list and returns that feature's
        // login error.
        return (secondStageFeatures.find { it is MultiStateLogInFeature } as MultiStateLogInFeature).getLoginError()
    }

    /**
     * Restores [state] and boots again, so the app runs on that state's storage and config.
     */
    override fun selectState(activity: AppCompatActivity, state: String) {
        // Restores the state right away. The returned Completable is dropped, since its work
        // already ran inside boot.
        boot(activity, state)
        // Then subscribes to a full boot on the non-String path. Errors are only logged through
        // Timber, and nothing waits for completion.
        boot(activity).subscribe({}, { Timber.e(it) })
    }

    private fun reboot(activity: AppCompatActivity) {
        // Intentionally left empty.
    }

}
