/*
 * Opens the reality-check overlay once the user's session reaches a target second computed from a
 * delay. scheduleRun watches the session duration stream for that second, and navigate then checks
 * authorization before routing. Deferred runs are armed by flags for a backgrounded app, awaited
 * connectivity or an awaited reverse navigation. The matching broker events restart them with zero
 * delay. A logout event calls cancel, which clears every flag and disposes both stored
 * subscriptions.
 */
package unnamed

import android.annotation.SuppressLint

import com.alnonor.core.services.authorization.Actions
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.user.UserService

import io.reactivex.disposables.Disposable

import timber.log.Timber
import javax.inject.Inject

@FeatureScope
class RealityCheckRunner @Inject constructor(
    private val router: Router,
    private val messageBroker: MessageBroker,
    private val userService: UserService,
    private val authorizationService: AuthorizationService
) {

    private lateinit var runDisposable: Disposable
    /**
     * A value of -1 means no run is pending; otherwise it holds the session second at which the
     * run fires.
     */
    private var showAtInSeconds : Long = -1

    private var isInBackground = false
    private var showAfterForegroundEvent = false
    private var showAfterInternetConnected = false
    private var showAfterNavigation = false

    /**
     * Holds the last delay given to scheduleRun, which navigate reuses when authorization is
     * refused.
     */
    private var originalDelay: Long = 0L

    private lateinit var navigationSubscription: Disposable

    init {
        // These broker subscriptions are registered once per instance and are not stored or
        // disposed here.
        subscribeForEvents()
    }

    @SuppressLint("CheckResult")
    private fun subscribeForEvents() {
        messageBroker.register(ActivityStoppedEvent::class)
            .subscribe {
                isInBackground = true
            }

        messageBroker.register(ActivityStartedEvent::class)
            .subscribe {
                isInBackground = false

                // A run that came due while the app was stopped is retried now with zero delay.
                if (showAfterForegroundEvent) {
                    showAfterForegroundEvent = false
                    scheduleRun()
                }
            }
        messageBroker.register(LoggedOutEvent::class)
            .subscribe { cancel() }

        messageBroker.register(BooleanState::class)
            .subscribe { state ->
                if (state.enabled && showAfterInternetConnected) {
                    showAfterInternetConnected = false
                    scheduleRun()
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun navigate() {
        authorizationService.isAuthorized(Actions.SHOW_REALITY_CHECK.action)
            .subscribe({ authReason ->
                if (authReason.isAuthorized) {
                    router.navigateTo(Routes.REALITY_CHECK.path, ForwardNavigationType.OVERLAY())
                } else {
                    // A refusal restarts the wait with the previous delay; for example, a delay of
                    // 60 reschedules for 60 seconds after now.
                    scheduleRun(originalDelay)
                }
            }, { it.printStackTrace() })
    }

    fun runAfterNavigation() {
        showAfterNavigation = true
        navigationSubscription = messageBroker.register(TargetNavigationEvent::class)
            .subscribe {
                if (showAfterNavigation) {
                    // Forward navigation is ignored, and the first reverse navigation triggers the
                    // run once and drops this subscription.
                    if (it.navigationType is ReverseNavigationType) {
                        showAfterNavigation = false
                        scheduleRun()
                        navigationSubscription.dispose()
                    }
                }
            }
    }

    fun runAfterInternetConnected() {
        showAfterInternetConnected = true
    }

    fun scheduleRun(delayInSeconds: Long = 0L) {
        originalDelay = delayInSeconds
        // For example, a session at 120 seconds with a delay of 30 gives a target of 150, and the
        // filter needs an emission of exactly 150.
        showAtInSeconds = userService.sessionDurationInSeconds + originalDelay
        runDisposable = userService.sessionDuration()
            .filter { it == showAtInSeconds }
            .subscribe(
                {
                    showAtInSeconds = -1L

                    // While in the background, the run is deferred to the next
                    // ActivityStartedEvent instead of navigating.
                    if (isInBackground) {
                        showAfterForegroundEvent = true
                        runDisposable.dispose()
                        return@subscribe
                    }
                    // navigate to reality check
                    navigate()

                    runDisposable.dispose()
                },
                { t ->
                    runDisposable.dispose()
                    Timber.tag(TAG).e(t)
                }
            )
    }

    fun cancel() {
        showAtInSeconds = -1L
        showAfterForegroundEvent = false
        showAfterInternetConnected = false
        showAfterNavigation = false
        // The isInitialized guards avoid UninitializedPropertyAccessException when nothing was
        // ever scheduled or armed.
        if (::navigationSubscription.isInitialized) {
            navigationSubscription.dispose()
        }
        if (::runDisposable.isInitialized) {
            runDisposable.dispose()
        }
    }

    companion object {
        private const val TAG = "RealityCheckRunner"
    }
}
