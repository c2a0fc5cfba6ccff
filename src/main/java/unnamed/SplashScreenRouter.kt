/*
 * Chooses the first screen after the splash. It reads one-shot launch flags and a login marker
 * from storage, then checks whether the intent is a plain launcher start or one the deep link
 * service rejects. If so, it routes by error and flags. The launch flags are cleared on every
 * call, whatever the outcome.
 */
package unnamed

import com.alnonor.core.services.router.Router
import android.content.Intent
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The three launch-flag keys are deleted after each continueAfterSplashFlow call, while the user
 * keys are only read here.
 */
private const val KEY_LOGIN_SCREEN_LAUNCH_FLAG = "login_screen_launch_flag"
private const val KEY_LANDING_SCREEN_LAUNCH_FLAG = "landing_screen_launch_flag"
private const val KEY_FORCE_UPDATE_SCREEN_LAUNCH_FLAG = "force_update_screen_launch_flag"
private const val KEY_USER_NAME = "user_login"
private const val KEY_USER_HAS_EVER_LOGGED_IN = "user_has_ever_logged_in"

/**
 * File-level subscription shared by every call, and each call that subscribes overwrites it.
 */
private var disposable: Disposable? = null

/**
 * With TwoStepAuth, a stored encrypted login leads to the two-step screen. A missing or empty
 * login falls back to the plain login screen, which receives the error.
 */
private fun navigateToLoginAfterError(router: Router, storageService: StorageService, error: ErrorReason) {
    when (error) {
        is ErrorReason.TwoStepAuth -> {
            val login = storageService.getData(KEY_USER_NAME, String::class, StorageSecurity.ENCRYPTED) ?: ""

            if (login.isNotEmpty()) {
                router.navigateTo(Routes.LOG_IN_TWO_STEP.path, ForwardNavigationType.OUTWARD(), TwoStepFragmentParams(error.authType, login))
            } else {
                router.navigateTo(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD(), error)
            }
        }

        is ErrorReason.TcRequired -> {
            router.navigateTo(Routes.LOG_IN_TERMS_CONDITIONS.path, ForwardNavigationType.OUTWARD())
        }

        else -> {
            router.navigateTo(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD(), error)
        }
    }
}

internal fun continueAfterSplashFlow(
    router: Router,
    storageService: StorageService,
    deepLinkService: DeepLinkService,
    error: ErrorReason?,
    intent: Intent
) {
    // Each flag counts as false when nothing is stored under its key.
    val isLandingScreenLaunch = storageService.getData(KEY_LANDING_SCREEN_LAUNCH_FLAG, Boolean::class, StorageSecurity.PLAIN) ?: false
    val isLoginScreenLaunch = storageService.getData(KEY_LOGIN_SCREEN_LAUNCH_FLAG, Boolean::class, StorageSecurity.PLAIN) ?: false
    val userHasEverLoggedIn = storageService.getData(KEY_USER_HAS_EVER_LOGGED_IN, Boolean::class, StorageSecurity.PLAIN) ?: false
    val isForceUpdateScreenLaunch = storageService.getData(KEY_FORCE_UPDATE_SCREEN_LAUNCH_FLAG, Boolean::class, StorageSecurity.PLAIN) ?: false

    // When a forced update is pending, no navigation happens here, but the flags are still deleted
    // below.
    if (!isForceUpdateScreenLaunch) {
        // filter turns the Single into a Maybe, so a false result completes without any
        // navigation.
        disposable = isPlainLaunchIntent(intent, deepLinkService)
            .filter { it }
            .doOnSuccess { disposable?.dispose() }
            .subscribe {
                // The order sets priority: an error wins, then a past login, then the landing
                // flag, then the login flag. If none of these holds, nothing is navigated.
                if (error != null) {
                    navigateToLoginAfterError(router, storageService, error)
                } else if (userHasEverLoggedIn) {
                    router.navigateTo(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD())
                } else if (isLandingScreenLaunch) {
                    router.navigateTo(Routes.LANDING.path, ForwardNavigationType.OVERLAY(AnimationType.LATERAL))
                } else if (isLoginScreenLaunch) {
                    router.navigateTo(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD())
                }
            }
    }

    // The flags are deleted right after subscribing, without waiting for the deep link check. The
    // subscriber uses the values already copied into locals, so deleting them early does not
    // change the route.
    storageService.deleteData(KEY_LANDING_SCREEN_LAUNCH_FLAG)
    storageService.deleteData(KEY_LOGIN_SCREEN_LAUNCH_FLAG)
    storageService.deleteData(KEY_FORCE_UPDATE_SCREEN_LAUNCH_FLAG)
}

// True for a bare launcher start; intents with extras are handed to the deep link service.
private fun isPlainLaunchIntent(intent: Intent, deepLinkService: DeepLinkService): Single<Boolean> {
    // For example, ACTION_MAIN with exactly the LAUNCHER category, or no categories, and with no
    // data and no extras, gives true.
    return if (intent.action == Intent.ACTION_MAIN &&
        (intent.categories == null || intent.categories.size == 1 && intent.categories.contains(Intent.CATEGORY_LAUNCHER)) &&
        intent.data == null && intent.extras == null
    ) {
        Single.just(true)
    } else if (intent.extras != null) {
        // The service's answer is inverted, so a true from checkIntent gives false and suppresses
        // splash routing.
        deepLinkService.checkIntent(intent).flatMap { Single.just(!it) }
    } else {
        // Intents with data but no extras, or any other non-launcher action, do not trigger splash
        // routing.
        Single.just(false)
    }
}
