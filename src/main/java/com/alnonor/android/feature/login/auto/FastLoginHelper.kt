/*
 * Decides whether login can go ahead without the user typing credentials, using a stored username
 * and password token. onLoginFeatureInit tries a silent token login and records the outcome in
 * LoginFlags and loginError. handleFastLoginPath later reads loginError and either tries fast
 * login again or routes to the matching manual screen. init must run first: it loads the lateinit
 * passwordToken that hasSavedCredentials reads, subscribes to logout events, and discards the
 * token when neither auto nor biometric login is allowed. The biometric path listens for success
 * and failure events before showing its overlay, then drops those listeners after the first
 * outcome.
 */
package com.alnonor.android.feature.login.auto

import com.alnonor.android.feature.login.LoginFeatureKeys.ConfigurationKeys.LOGIN_CONFIG
import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys.USER_LOGIN
import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys.USER_STORABLE_PASSWORD
import com.alnonor.android.feature.login.entity.BiometricFailureType
import unnamed.LogInConfig
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes.LOG_IN
import com.alnonor.core.services.router.Routes.LOG_IN_BIOMETRIC
import com.alnonor.core.services.router.Routes.LOG_IN_TERMS_CONDITIONS
import com.alnonor.core.services.router.Routes.LOG_IN_TWO_STEP
import com.alnonor.core.services.router.navigation.ForwardNavigationType.FORWARD
import com.alnonor.core.services.router.navigation.ForwardNavigationType.OUTWARD
import com.alnonor.core.services.router.navigation.ForwardNavigationType.OVERLAY
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import unnamed.BiometricFailureEvent
import unnamed.BiometricSuccessEvent
import unnamed.FeatureScope
import unnamed.LoggedOutEvent
import unnamed.LoginFlags
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import unnamed.AuthType
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

@FeatureScope
class FastLoginHelper @Inject constructor(
  val authenticationService: AuthenticationService,
  val storageService: StorageService,
  val configurationService: ConfigurationService,
  val messageBroker: MessageBroker,
  val router: Router
) {

  /**
   * Set only when the auto login started by onLoginFeatureInit fails; handleFastLoginPath uses it
   * and then resets it to null.
   */
  var loginError: ErrorReason? = null
  /**
   * Reading this before init has called loadPasswordToken throws
   * UninitializedPropertyAccessException; once discarded it holds "".
   */
  private lateinit var passwordToken: String

  /**
   * Read and cast once, on first use; the cast throws ClassCastException if the stored value is
   * not a LogInConfig.
   */
  private val logInConfig: LogInConfig by lazy {
    configurationService.get(
      LOGIN_CONFIG.key,
      LogInConfigTypeToken().type
    ) as LogInConfig
  }
  private val disposables = CompositeDisposable()
  /**
   * Kept apart from disposables so the biometric listeners can be cleared after one outcome
   * without dropping the logout subscription.
   */
  private val biometricDisposables = CompositeDisposable()
  /**
   * Read from storage on each access. A missing value becomes "", which makes hasSavedCredentials false.
   */
  private val username: String
    get() = storageService.getData(
      USER_LOGIN.key,
      String::class,
      StorageSecurity.ENCRYPTED
    )
        ?: ""

  /*
   * On every Login Feature initialisation try to perform auto login, if its not possible
   * set proper LoginFlags for feature specific decisions
   */
  fun onLoginFeatureInit(): Completable {
    return Completable.create {
      // The flag ends up true exactly when auto login is allowed but cannot finish (it fails or no
      // credentials are stored), and false when it succeeds or is not allowed.
      if (canPerformAutoLogIn()) {
        performAutoLogIn().subscribe { authenticationResult ->
          if (authenticationResult is AuthenticationResult.SUCCESS) {
            // Auto login successful set flags proper flags
            LoginFlags.set(false, storageService)
          } else {
            // Auto login failed set flags proper flags
            LoginFlags.set(true, storageService)
            // Any result other than SUCCESS is treated as FAILED, and its reason is kept for
            // handleFastLoginPath.
            loginError = (authenticationResult as AuthenticationResult.FAILED).reason
          }
          it.onComplete()
        }.addTo(disposables)

      } else {
        if (isAutoLoginAllowed()) {
          LoginFlags.set(true, storageService)
          it.onComplete()
        } else {
          LoginFlags.set(false, storageService)
          it.onComplete()
        }
      }
    }
  }

  /*
   * Decide after auto login flow which screen should be shown depending on previous fast login attempts result
   */
  fun handleFastLoginPath() {
    // Copying to a local lets Kotlin smart-cast the mutable property to non-null.
    val loginError = loginError
    if (loginError == null) {
      performFastLogin()
    } else {
      navigateToManualLogIn(loginError)
      // Cleared after navigating, so the next call tries fast login again instead of repeating the
      // old error.
      this.loginError = null
    }
  }

  /**
   * Order matters: the token must be loaded before checkFastLoginMethodsStillEnabled reads it
   * through hasSavedCredentials.
   */
  fun init() {
    loadPasswordToken()
    subscribeForLogoutEvent()
    checkFastLoginMethodsStillEnabled()
  }

  private fun canPerformAutoLogIn(): Boolean {
    return isAutoLoginAllowed() && hasSavedCredentials()
  }

  private fun canPerformBiometricLogIn(): Boolean {
    return isBiometricLoginAllowed() && hasSavedCredentials()
  }

  private fun checkFastLoginMethodsStillEnabled() {
    // Example: keep-me-logged-in is disabled in config and biometrics are not needed, so the token
    // is deleted from storage and memory.
    if (canPerformAutoLogIn() || canPerformBiometricLogIn()) {
      // Fast Login is valid
    } else {
      discardPasswordToken()
    }
  }

  private fun discardPasswordToken() {
    // Removes the stored copy as well as the in-memory one, so the token is also gone after a
    // restart.
    storageService.deleteData(USER_STORABLE_PASSWORD.key)
    passwordToken = ""
  }

  private fun hasSavedCredentials(): Boolean {
    return username.isNotEmpty() && passwordToken.isNotEmpty()
  }

  private fun isAutoLoginAllowed(): Boolean {
    return logInConfig.isKeepMeLoggedInEnabled && LoginFlags.isKeepMeLoggedInNeeded(
      storageService
    )
  }

  private fun isBiometricLoginAllowed(): Boolean {
    return logInConfig.isBiometricsEnabled && LoginFlags.isBiometricAuthenticationNeeded(
      storageService
    )
  }

  private fun loadPasswordToken() {
    passwordToken = storageService.getData(
      USER_STORABLE_PASSWORD.key,
      String::class,
      StorageSecurity.ENCRYPTED
    ) ?: ""
  }

  private fun navigateToBiometricAuthentication() {
    router.navigateTo(LOG_IN_BIOMETRIC.path, OVERLAY())
  }

  /**
   * A null reason falls through to the else branch, which opens LOG_IN with OUTWARD navigation and
   * null parameters.
   */
  private fun navigateToManualLogIn(reason: ErrorReason?) {
    when (reason) {
      is ErrorReason.TwoStepAuth -> {
        router.navigateTo(LOG_IN_TWO_STEP.path, FORWARD(), TwoStepFragmentParams(
          reason.authType,
          username
        ))
      }
      is ErrorReason.TcRequired -> {
        router.navigateTo(LOG_IN_TERMS_CONDITIONS.path, FORWARD())
      }
      else -> router.navigateTo(LOG_IN.path, OUTWARD(), reason)
    }
  }

  private fun performAutoLogIn(): Single<AuthenticationResult> {
    return authenticationService.authenticate(
      AuthType.StorablePasswordToken(
        username,
        passwordToken,
        ""
      )
    )
  }

  /**
   * Tries auto login first, then biometric, then manual. Only a FAILED result navigates; success
   * leaves navigation to other code.
   */
  private fun performFastLogin() {
    if (canPerformAutoLogIn())
      performAutoLogIn().subscribe { authenticationResult ->
        if (authenticationResult is AuthenticationResult.FAILED) {
          navigateToManualLogIn(authenticationResult.reason)
        }
      }
    else if (canPerformBiometricLogIn())
      performSubstituteBiometricFlow()
    else
      navigateToManualLogIn(null)
  }

  private fun performSubstituteBiometricFlow() {
    // Listeners are registered before the overlay opens, so they are in place when it reports a
    // result.
    subscribeForBiometricEvents()
    navigateToBiometricAuthentication()
  }

  private fun subscribeForBiometricEvents() {
    // On success a token login runs; clearing biometricDisposables afterwards disposes both
    // listeners, so each biometric attempt must subscribe again.
    messageBroker.register(BiometricSuccessEvent::class).subscribe {
      performAutoLogIn().subscribe { authenticationResult ->
        if (authenticationResult is AuthenticationResult.FAILED) {
          navigateToManualLogIn(authenticationResult.reason)
        }
        biometricDisposables.clear()
      }.addTo(biometricDisposables)
    }.addTo(biometricDisposables)

    messageBroker.register(BiometricFailureEvent::class).subscribe { event ->
      if (event.failureType != BiometricFailureType.USER_CANCELLED) {
        discardPasswordToken()
      }
      // Example: USER_CANCELLED gives null, which opens the plain LOG_IN screen with no error.
      val reason: ErrorReason? = when (event.failureType) {
        BiometricFailureType.USER_CANCELLED -> {
          null
        }
        BiometricFailureType.FATAL -> {
          ErrorReason.Fatal(FatalType.BIOMETRIC_AUTHENTICATION_FAILED(event.failureType.errorMessage ?: ""))
        }
        BiometricFailureType.TOO_MANY_ATTEMPTS -> {
          ErrorReason.Fatal(FatalType.BIOMETRIC_AUTHENTICATION_FAILED(""))
        }
      }
      navigateToManualLogIn(reason)
      biometricDisposables.clear()
    }.addTo(biometricDisposables)
  }

  /*
   * Reloads the password token on logout; it is discarded after a manual logout
   * unless biometric login is allowed.
   */
  private fun subscribeForLogoutEvent() {
    messageBroker.register(LoggedOutEvent::class).subscribe { event ->
      loadPasswordToken()
      // Example: a manual logout with biometrics not allowed deletes the token. A non-manual
      // logout, where auto login is possible but biometric login is not, logs in silently again.
      if ((event == null || event.logoutReason == LogoutReason.MANUAL) && !isBiometricLoginAllowed()) {
        discardPasswordToken()
      } else {
        if (canPerformAutoLogIn() && !canPerformBiometricLogIn()) {
          // Subscribed with no handlers, so the result of this re-login is ignored.
          performAutoLogIn().subscribe()
        }
      }
    }.addTo(disposables)
  }

}
