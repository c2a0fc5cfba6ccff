/*
 * Backs a login screen whose observable fields are bound to the UI. Five input fields feed a
 * combineLatest stream that keeps userDataIsValid current. performLogin sends the credentials to
 * the authentication service. A success saves the login and closes the screen. A failure goes
 * through handleLoginErrors, which may show an error message, reveal captcha, zip or ssn fields
 * (with captcha loading through setupCaptcha), or navigate elsewhere. loginIsInProgress and the
 * shouldShow* flags are shared state between these paths, and every subscription is added to
 * disposables from BaseViewModel.
 */
package com.alnonor.android.feature.login.firstStep

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.android.feature.login.entity.InputType
import com.alnonor.android.feature.login.secondStep.entity.TwoStepFragmentParams
import unnamed.LogInConfig
import com.alnonor.android.feature.login.repo.LoginRepository
import unnamed.AuthType
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.authentication.entity.error.FatalType.*
import com.alnonor.core.services.authentication.entity.error.RequiredType
import com.alnonor.core.services.biometric.BiometricUtils
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import unnamed.WebViewScripts
import unnamed.addOnPropertyChanged
import unnamed.toObservable
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.regex.Pattern
import javax.inject.Inject

class LogInPasswordViewModel @Inject constructor(
    private val authenticationService: AuthenticationService,
    private val i18nService: I18nService,
    private val storageService: StorageService,
    private val router: Router,
    private val webViewService: WebViewService,
    private val application: Application,
    private val loginRepository: LoginRepository,
    configurationService: ConfigurationService
) : BaseViewModel() {

    /**
     * Falls back to a default LogInConfig when the configuration service has nothing stored under
     * the login key, so later reads of inputType and the feature flags need no null checks.
     */
    private val logInConfig = configurationService.getOrNull(
        LoginFeatureKeys.ConfigurationKeys.LOGIN_CONFIG.key,
        LogInConfig::class) ?: LogInConfig()

    /**
     * Lazily pre-filled from the encrypted USER_LOGIN entry, which saveCredentials writes after a
     * successful login; without a stored value the field starts as an empty string, never null.
     */
    val username: ObservableField<String> by lazy {
        ObservableField(
            storageService.getData(
                LoginFeatureKeys.StorageKeys.USER_LOGIN.key,
                String::class,
                StorageSecurity.ENCRYPTED
            ) ?: "")
    }

    val captchaImage = ObservableField<String?>("")
    /**
     * The placeholder translation follows logInConfig.inputType, the same switch that picks the
     * username validation rule in initUserDataValidationListeners.
     */
    val loginHint: ObservableField<String> by lazy {
        with(logInConfig) {
            ObservableField(
                when (inputType) {
                    InputType.EMAIL ->
                        getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_EMAIL_PLACEHOLDER)
                    InputType.USERNAME ->
                        getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_USERNAME_PLACEHOLDER)
                }
            )
        }
    }
    val errorMessage = ObservableField("")
    val captchaValue = ObservableField("")
    val zip = ObservableField("")
    val ssn = ObservableField("")
    val password = ObservableField("")

    val userDataIsValid = ObservableBoolean(false)

    /**
     * Starts false because errorMessage starts empty; after construction the listener added in
     * init keeps it in step with errorMessage.
     */
    val shouldShowErrorField = ObservableBoolean(errorMessage.get()!!.isNotEmpty())
    val shouldShowCaptchaField = ObservableBoolean(false)
    val shouldShowZipField = ObservableBoolean(false)
    val shouldShowSsnField = ObservableBoolean(false)
    val shouldShowBiometric = ObservableBoolean(false)
    val shouldShowKeepMeLoggedIn = ObservableBoolean(logInConfig.isKeepMeLoggedInEnabled)
    val shouldShowGamblingDisclaimer = ObservableBoolean(logInConfig.isResponsibleGamblingMessageEnabled)

    /**
     * Every change is persisted in plain storage, and switching this on turns biometric login off.
     * The two toggles exclude each other without looping. For example, enabling remember-me while
     * biometric is on sets biometric to false; its listener saves false, sees get() is false and
     * stops.
     */
    val isRememberMeEnabled: ObservableBoolean by lazy {
        ObservableBoolean(BiometricUtils.isRememberMeEnabled(storageService)).apply {
            addOnPropertyChanged(this) {
                storageService.saveData(
                    LoginFeatureKeys.StorageKeys.HAS_USER_ENABLED_REMEMBER_ME.key, get(),
                    StorageSecurity.PLAIN
                )

                if (get() && isBiometricEnabled.get()) {
                    isBiometricEnabled.set(false)
                }

            }
        }
    }

    /**
     * Mirror of isRememberMeEnabled: persisted on each change, and turning it on clears
     * remember-me. The two lazy properties refer to each other only inside listeners, so neither
     * is forced during the other's initialisation.
     */
    val isBiometricEnabled: ObservableBoolean by lazy {
        ObservableBoolean(BiometricUtils.isBiometricEnabled(storageService)).apply {
            addOnPropertyChanged(this) {
                storageService.saveData(
                    LoginFeatureKeys.StorageKeys.HAS_USER_ENABLED_BIOMETRIC_LOGIN.key, get(),
                    StorageSecurity.PLAIN
                )
                if (get() && isRememberMeEnabled.get()) {
                    isRememberMeEnabled.set(false)
                }
            }
        }
    }

    /**
     * Set at the start of performLogin and cleared either on the login result or, when a captcha
     * is requested, by setupCaptcha's doFinally.
     */
    val loginIsInProgress = ObservableBoolean(false)

    /**
     * The errorMessage listener is registered before anything else so that any later error text
     * also updates shouldShowErrorField.
     */
    init {
        addOnPropertyChanged(errorMessage) {
            shouldShowErrorField.set(errorMessage.get().isNullOrBlank().not())
        }

        initSettingsVisibility()
        initUserDataValidationListeners()
    }


    private fun initSettingsVisibility() {
        shouldShowBiometric.set(supportBiometrics(application))
    }

    /**
     * combineLatest emits only after all five sources have produced a value. Each mapper ignores
     * the emitted item and reads the field directly. The shouldShow* flags are not sources, so
     * showAdditionalFields calls notifyChange on a field after revealing it to force a
     * recomputation.
     */
    private fun initUserDataValidationListeners() {
        val subscription = Observable.combineLatest(
            username.toObservable().map {
                when (logInConfig.inputType) {
                    InputType.EMAIL -> isValidEmail(username.get()!!)
                    // With INPUT USERNAME any non-empty text passes; with EMAIL the text must
                    // match EMAIL_PATTERN, so "a@b" is rejected.
                    InputType.USERNAME -> username.get()!!.isNotEmpty()
                }
            },
            password.toObservable().map {
                password.get()!!.isNotEmpty()
            },
            captchaValue.toObservable().map {
                // A hidden field always counts as valid. Once it is shown it must be non-empty, so
                // a shown but blank captcha makes the whole form invalid.
                shouldShowCaptchaField.get().not() or captchaValue.get()!!.isNotEmpty()
            },
            zip.toObservable().map {
                shouldShowZipField.get().not() or zip.get()!!.isNotEmpty()
            },
            ssn.toObservable().map {
                shouldShowSsnField.get().not() or ssn.get()!!.isNotEmpty()
            },
            ValidityCombiner
        ).subscribe({
            userDataIsValid.set(it)
        },
            CaptchaErrorLogger
        )
        disposables.add(subscription)
    }

    /**
     * Error consumer for the validation stream; it logs under the companion tag and does not
     * change userDataIsValid.
     */
    object CaptchaErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.tag(tag).e(it)
        }
    }

    /**
     * Adapts the five validity flags to RxJava's Function5. For example, (true, true, true, false,
     * true) gives false because the shown zip field is empty.
     */
    object ValidityCombiner : Function5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean> {
        fun combineValidity(
            userName: Boolean,
            password: Boolean,
            captcha: Boolean,
            zip: Boolean,
            ssn: Boolean
        ): Boolean {
            return userName && password && captcha && zip && ssn
        }

        override fun apply(


            t1: Boolean,
            t2: Boolean,
            t3: Boolean,
            t4: Boolean,
            t5: Boolean
        ) = combineValidity(t1, t2, t3, t4, t5)

    }

    /**
     * ObservableField.set does not notify when the value is unchanged, so notifyChange forces the
     * validation stream to re-read each field even if it was already empty.
     */
    private fun resetAdditionalFields() {
        zip.set(""); zip.notifyChange()
        ssn.set(""); ssn.notifyChange()
        captchaValue.set(""); captchaValue.notifyChange()
    }

    fun onForgotPasswordClick() {
        router.navigateTo(
            logInConfig.forgotPasswordRoute, ForwardNavigationType.FORWARD(
                title = getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_FORGET_PASSWORD_BUTTON_TEXT)
            )
        )
    }

    fun onRegistrationClick() {
        router.navigateTo(
            Routes.REGISTER.path, ForwardNavigationType.FORWARD(
                title = getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_CREATE_ACCOUNT_BUTTON_TEXT)
            )
        )
    }

    /**
     * Clears the previous error and hides the extra fields before the request. rememberMe is sent
     * as true when either toggle is on.
     */
    fun performLogin() {
        loginIsInProgress.set(true)
        errorMessage.set("")
        shouldShowCaptchaField.set(false)
        shouldShowZipField.set(false)
        shouldShowSsnField.set(false)
        authenticationService.authenticate(
            AuthType.Credentials(
                username.get()!!,
                password.get()!!, "", captchaValue = captchaValue.get()!!, zip = zip.get()!!,
                ssn = ssn.get()!!, rememberMe = isRememberMeEnabled.get() || isBiometricEnabled.get()
            )
        )
            .doOnSubscribe {
                // Runs at subscription, after the Credentials object has captured the field
                // values, so the entered captcha, zip and ssn are still sent before being cleared.
                resetAdditionalFields()
            }.subscribe {
                // Credentials are stored before the screen closes, because saveCredentials checks
                // the token held by the authentication service.
                if (it is AuthenticationResult.SUCCESS) {
                    saveCredentials(it.storablePassword)
                    router.navigateBack(ReverseNavigationType.CLOSE())
                } else if (it is AuthenticationResult.FAILED) {

                    val reason = it.reason
                    // A captcha request keeps the progress indicator until the captcha is loaded
                    if ((reason is ErrorReason.AdditionalFieldsRequired && reason.requiredTypeList.contains(
                            RequiredType.CAPTCHA_IMAGE
                        )).not()
                    ) {
                        loginIsInProgress.set(false)
                    }

                    // Called for every failure, including captcha requests, which keep the
                    // progress flag on.
                    handleLoginErrors(it.reason)
                }
            }.let { disposables.add(it) }
    }

    /**
     * Fetches the captcha on the IO scheduler and handles it on the main thread. doFinally clears
     * loginIsInProgress on success and on error alike, ending the progress state that performLogin
     * left on. A null or empty result shows the invalid-captcha message; a stream error clears the
     * image and shows the unknown error.
     */
    fun setupCaptcha() {
        loginRepository.getCaptcha().subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loginIsInProgress.set(false)
            }
            .subscribe({
                if (it == null || it.isEmpty()) showErrorMessage(FatalType.INVALID_CAPTCHA)
                else captchaImage.set(it)
            }, {
                captchaImage.set("")
                showErrorMessage(FatalType.UNKNOWN)
            })
            .let { disposables.add(it) }
    }

    /**
     * Writes nothing unless the service holds a non-empty token. The username is then always
     * stored encrypted. The password is stored only when a toggle is on and a storable password
     * came back; for example, remember-me on with a null storablePassword saves the username
     * alone.
     */
    private fun saveCredentials(storablePassword: String?) {
        val isRememberMeEnabled = isRememberMeEnabled.get() || isBiometricEnabled.get()
        if (authenticationService.getToken().isNullOrEmpty().not()) {
            storageService.saveData(
                LoginFeatureKeys.StorageKeys.USER_LOGIN.key,
                username.get(),
                StorageSecurity.ENCRYPTED
            )
            if (isRememberMeEnabled.and(storablePassword != null)) {
                storageService.saveData(
                    LoginFeatureKeys.StorageKeys.USER_STORABLE_PASSWORD.key,
                    storablePassword,
                    StorageSecurity.ENCRYPTED
                )
            }
        }
    }

    /**
     * Single-argument translation lookup used for all labels and most error texts.
     */
    fun getTranslation(key: LoginFeatureKeys.TranslationKeys) = i18nService.getTranslation(key)

    /**
     * Error consumer for the CIAM script evaluation in handleLoginErrors; a failed script only
     * logs and does not navigate.
     */
    object WebViewErrorLogger : Consumer<Throwable>{
        override fun accept(it: Throwable) {
            Timber.tag(tag).e(it)
        }
    }


    /**
     * The error text is set first so it appears alongside the revealed fields. Several required
     * types can be present at once, and each reveals its own field; a captcha also triggers a
     * fetch.
     */
    private fun showAdditionalFields(reason: ErrorReason.AdditionalFieldsRequired) {
        showErrorMessage(reason.fatalType)
        if (reason.requiredTypeList.contains(RequiredType.CAPTCHA_IMAGE)) {
            shouldShowCaptchaField.set(true)
            captchaValue.notifyChange()
            setupCaptcha()
        }
        if (reason.requiredTypeList.contains(RequiredType.SSN)) {
            shouldShowSsnField.set(true)
            ssn.notifyChange()
        }
        if (reason.requiredTypeList.contains(RequiredType.ZIP)) {
            shouldShowZipField.set(true)
            zip.notifyChange()
        }
    }

    /**
     * Maps every FatalType to a message through an exhaustive when. Setting errorMessage also
     * updates shouldShowErrorField through the init listener. COUNTRY_IS_NOT_RECOGNIZED passes
     * type.error to the translation, and UNKNOWN appends it followed by a period.
     * BIOMETRIC_AUTHENTICATION_FAILED shows type.error as it stands unless it is empty.
     */
    private fun showErrorMessage(type: FatalType) {
        val message: String? = when (type) {
            INVALID_PARAMETERS, ALREADY_IN_PROGRESS, INVALID_TOKEN, INTERNET_CONNECTION, SSL_ERROR,
            CODE_NOT_VALID, CODE_EXPIRED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_UNKNOWN)
            INVALID_CREDENTIALS -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_INVALID_CREDENTIALS)
            INTERNAL_AUTHORIZATION_ERROR, LOGIN_IS_NOT_ALLOWED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_UNKNOWN)
            PLAYER_BLOCKED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_USER_BLOCKED)
            PASSWORD_CHANGE_REQUIRED -> getTranslation(
                LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_PASSWORD_CHANGE_REQUIRED
            )
            TOO_MANY_ATTEMPTS_TRY_LATER -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_TOO_MANY_ATTEMPTS)
            RESTRICTED_COUNTRY -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_RESTRICTED_COUNTRY)
            COUNTRY_IS_NOT_RECOGNIZED -> i18nService.getTranslation(
                LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_RESTRICTED_COUNTRY,
                type.error
            )
            RESTRICTED_ACCOUNT, PLAYER_TERMINATED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_RESTRICTED_ACCOUNT)
            PID_INVALID -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_PID_INVALID)
            UNKNOWN -> {
                getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_UNKNOWN) +
                        type.error +
                        "."
            }
            EMAIL_NOT_VERIFIED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_EMAIL_NOT_VERIFIED)
            ACCOUNT_LOCKED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_ACCOUNT_LOCKED)
            INVALID_CAPTCHA -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_INVALID_CAPTCHA)
            ALL_FIELDS_SHOULD_BE_COMPLETED -> getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_CAPTCHA_REQUIRED)
            BIOMETRIC_AUTHENTICATION_FAILED ->
                if (type.error.isEmpty())
                    getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_ERROR_BIOMETRIC_FAILED)
                else
                    type.error
        }

        errorMessage.set(message)
    }

    /**
     * Public, so error reasons from outside performLogin can share the same handling; a null
     * reason does nothing. The two-step route receives the auth type and the current username,
     * with an empty string when the username is null.
     */
    fun handleLoginErrors(reason: ErrorReason?) {
        when (reason) {
            is ErrorReason.AdditionalFieldsRequired -> showAdditionalFields(reason)
            is ErrorReason.Fatal -> showErrorMessage(reason.fatalType)
            is ErrorReason.TwoStepAuth -> router.navigateTo(
                route = Routes.LOG_IN_TWO_STEP.path, forwardNavigationType = ForwardNavigationType.FORWARD(),
                params = TwoStepFragmentParams(reason.authType, username.get().orEmpty())
            )
            is ErrorReason.CiamRequired -> {
                // Navigation to registration happens only after the script succeeds in the SPORT
                // web view context.
                webViewService.evaluateJavascript(
                    WebViewScripts.buildSaveConnectIdScript(reason.data),
                    WebViewService.WebviewContext.SPORT
                ).subscribe({
                    router.navigateTo(
                        Routes.REGISTER.path, ForwardNavigationType.FORWARD(
                            title = getTranslation(LoginFeatureKeys.TranslationKeys.LOGIN_CREATE_ACCOUNT_BUTTON_TEXT)
                        )
                    )
                }, WebViewErrorLogger).let { disposables.add(it) }
            }

            is ErrorReason.TcRequired -> router.navigateTo(
                Routes.LOG_IN_TERMS_CONDITIONS.path, ForwardNavigationType.FORWARD()
            )
            null -> {}
        }
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Pattern.compile(EMAIL_PATTERN).matcher(target).matches()
    }


    /**
     * Goes through isBiometricEnabled so the persistence and mutual-exclusion listener runs.
     */
    fun onBiometricsToggle(isChecked: Boolean) {
        isBiometricEnabled.set(isChecked)
    }

    /**
     * Biometrics are shown only when the configuration allows them and the device supports them.
     */
    private fun supportBiometrics(application: Application): Boolean {
        return logInConfig.isBiometricsEnabled && BiometricUtils.isSupported(application)
    }

    /**
     * Builds versionName, a hyphen, versionCode, then the fixed literal suffix. The package info
     * is queried twice, once for each value.
     */
    fun getAppVersion(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName + "-" +
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode + "-4.1.1-3.9"
    }

    companion object {
        /**
         * Requires one or more dotted domain labels and a final segment of two to four
         * alphanumerics, repeated as the trailing group allows.
         */
        const val EMAIL_PATTERN =
            "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+\$"
        /**
         * Shared by both logger objects; since it is a var, changing it alters the tag for every
         * later log call.
         */
        var tag: String = "LogInPasswordViewModel"
    }


}
