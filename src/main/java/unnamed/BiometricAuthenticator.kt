/*
 * Runs a biometric login prompt on an AppCompatActivity and reports the outcome as events on an
 * injected message broker. authenticate() checks that biometrics are available. It then builds a
 * BiometricPrompt whose callbacks run on a private single-thread executor, and shows it with a
 * translated title and negative button text. Success posts a success event. Errors, a third failed
 * match, or unavailable biometrics go through showFailure, which cancels any live prompt and then
 * posts a failure event. Dependencies are injected in init, before any method can use them.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.LoginFeatureKeys.TranslationKeys
import com.alnonor.android.feature.login.entity.BiometricFailureType
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import java.util.concurrent.Executors
import javax.inject.Inject

class BiometricAuthenticator(private val activity: AppCompatActivity) {

    internal var prompt: BiometricPrompt? = null
    /**
     * Counts failed matches for the whole lifetime of this instance. Nothing resets it, so a later
     * authenticate() call starts from the earlier count.
     */
    private var validationCount = 0
    /**
     * BiometricPrompt runs its callbacks on this executor, so events are posted from this
     * background thread, not the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @Inject
    lateinit var messageBroker: MessageBroker
    @Inject
    lateinit var i18nService: I18nService

    init {
        LogInFeature.injector.inject(this)
    }

    private fun getTranslation(key: TranslationKeys): String {
        return i18nService.getTranslation(key)
    }

    /**
     * A prompt is built only when canAuthenticate() returns 0; any other result posts FATAL
     * without a message and shows nothing.
     */
    fun authenticate() {
        // Checks if biometric authentication is available
        if (BiometricManager.from(activity).canAuthenticate() == 0) {
            prompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    messageBroker.post(BiometricSuccessEvent())
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // These error codes mean the user cancelled
                    when (errorCode) {
                        // All three cancel codes count as a user cancellation. Every other code
                        // becomes FATAL, carrying the system's error text.
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> showFailure(BiometricFailureType.USER_CANCELLED)
                        else -> showFailure(BiometricFailureType.FATAL(errString.toString()))
                    }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    validationCount += 1
                    // Failures 1 and 2 leave the prompt open for another try. Failure 3 cancels it
                    // with the too-many-attempts message.
                    if (validationCount >= 3) {
                        showFailure(BiometricFailureType.FATAL(i18nService.getTranslation(TranslationKeys.LOGIN_ERROR_TOO_MANY_ATTEMPTS)))
                    }
                }
            })
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getTranslation(TranslationKeys.LOGIN_BIOMETRIC_PROMPT_TITLE))
                    .setNegativeButtonText(getTranslation(TranslationKeys.LOGIN_BIOMETRIC_PROMPT_NEGATIVE_BUTTON))
                    .build()
            prompt?.authenticate(promptInfo)
        } else {
            showFailure(BiometricFailureType.FATAL(""))
        }
    }

    private fun showFailure(type: BiometricFailureType) {
        // Cancelling comes first, so the prompt is dismissed before the failure event goes out.
        // The call is skipped while prompt is still null.
        prompt?.cancelAuthentication()
        messageBroker.post(BiometricFailureEvent(type))
    }
}
