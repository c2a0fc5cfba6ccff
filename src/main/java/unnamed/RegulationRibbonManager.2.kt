/*
 * Keeps a ribbon message and link path that reflect the logged-in user's regulatory status, using
 * rules from a configuration read once at construction. The status is checked at construction if
 * the user is logged in, and again on each user-info update event, while a logout event clears the
 * ribbon. checkUserStatus picks one rule, the post helpers translate its message, and
 * setRegulationRule writes both outputs. A flag re-armed from the config's enabled setting decides
 * whether anything is shown, and all subscriptions go into one composite disposable.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableField
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.registration.RegistrationFeatureKeys
import com.alnonor.android.feature.registration.config.AccountStatus
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.user.entity.UserStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class RegulationRibbonManager(
    private var userService: UserService,
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    messageBroker: MessageBroker
) {

    val regulationRibbonMessage = ObservableField<String>()
    internal var regulationPath: String? = null
    private val regulationRibbonConfig: RegulationRibbonConfig
    private val disposables = CompositeDisposable()
    /**
     * Starts false, so the ribbon stays empty until a logged-in check or an update event sets it
     * from the config.
     */
    private var canPostRegulationMessages = false

    init {
        regulationRibbonConfig = configurationService.getConfiguration(
            RegistrationFeatureKeys.ConfigurationKey.REGULATION_RIBBON_CONFIG.key,
            RegulationRibbonConfigTypeToken().type
        )
        // If no user is logged in at construction, nothing is shown until a UserInfoUpdatedEvent
        // arrives.
        if (userService.isLoggedIn()) {
            canPostRegulationMessages = regulationRibbonConfig.isEnabled
            checkUserStatus()
        }

        messageBroker.register(LoggedOutEvent::class)
            .subscribe({
                canPostRegulationMessages = false
                // The flag is now false, so this call clears both the message and the path.
                setRegulationRule()
            }, SelfExclusionErrorHandler)
            .addTo(disposables)

        messageBroker.register(UserInfoUpdatedEvent::class)
            .subscribe({
                // Reads the enabled setting again on every update, undoing the clearing done by a
                // previous logout.
                canPostRegulationMessages = regulationRibbonConfig.isEnabled
                checkUserStatus()
            }, TimeOutErrorHandler)
            .addTo(disposables)
    }

    @SuppressLint("SimpleDateFormat")
    private fun checkUserStatus() {
        // The result is delivered on the main thread before the observable message field is
        // written.
        userService.getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Branch order sets priority: a user who is both self-excluded and timed out gets only
            // the self-exclusion rule. Any verification status not listed clears the ribbon.
            when {
                it.isSelfExcluded -> postSelfExcludedUserRule(it.selfExclusionDate)
                it.isTimeouted -> postTimeOutedUserRule(it.timeoutedDate)
                it.verificationStatus == UserStatus.EXTERNALLY_AGE_VERIFIED -> postRegulationRule(regulationRibbonConfig.rules[AccountStatus.EXTERNAL_PLAYER_AGE_VERIFICATION])
                it.verificationStatus == UserStatus.EXTERNAL_VERIFICATION_FAILED -> postRegulationRule(regulationRibbonConfig.rules[AccountStatus.NON_KYC_USER])
                it.verificationStatus == UserStatus.NOT_VERIFIED -> postRegulationRule(regulationRibbonConfig.rules[AccountStatus.NON_VERIFIED_USER])
                else -> setRegulationRule()

            }
        }, UserStatusErrorHandler).addTo(disposables)
    }

    /**
     * A status whose rule is missing from the config clears the ribbon instead of keeping the
     * previous message.
     */
    private fun postRegulationRule(rule: RegulationRibbonRule?) {
        if (rule != null) {
            setRegulationRule(getTranslation(rule.message), rule.path)
        } else {
            setRegulationRule()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun postSelfExcludedUserRule(selfExclusionDate: String) {
        // A non-empty date selects the dated rule and passes the date to the translation. An empty
        // date falls back to the undated SE_PLAYER rule.
        if (selfExclusionDate.isNotEmpty()) {
            val rule = regulationRibbonConfig.rules[AccountStatus.SE_PLAYER_WITH_DATE]
            if (rule != null) {
                if (selfExclusionDate.isNotEmpty()) {
                    setRegulationRule(getTranslation(rule.message, selfExclusionDate), rule.path)
                } else {
                    postRegulationRule(regulationRibbonConfig.rules[AccountStatus.SE_PLAYER])
                }
            } else {
                setRegulationRule()
            }
        } else {
            postRegulationRule(regulationRibbonConfig.rules[AccountStatus.SE_PLAYER])
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun postTimeOutedUserRule(timeOutedDate: String) {
        val rule = regulationRibbonConfig.rules[AccountStatus.TIME_OUT]
        if (rule != null) {
            // The date is passed as a translation argument even when it is empty.
            setRegulationRule(getTranslation(rule.message, timeOutedDate), rule.path)
        } else {
            setRegulationRule()
        }
    }

    /**
     * Both parameters default to null, so a call without arguments clears the ribbon whether or
     * not the flag is set.
     */
    private fun setRegulationRule(message: String? = null, path: String? = null) {
        if (canPostRegulationMessages) {
            regulationRibbonMessage.set(message)
            regulationPath = path
        } else {
            regulationRibbonMessage.set(null)
            regulationPath = null
        }
    }

    /**
     * Spreads the varargs so the arguments reach the i18n service as separate values.
     */
    private fun getTranslation(key: String, vararg args: Any?) = i18nService.getTranslation(key, *args)

    /**
     * The subclass keeps the generic type at runtime so that Gson can deserialize the
     * configuration into RegulationRibbonConfig.
     */
    private class RegulationRibbonConfigTypeToken : TypeToken<RegulationRibbonConfig>()

    /**
     * The error handlers only log. This one and TimeOutErrorHandler log the string form, while
     * UserStatusErrorHandler passes the throwable itself.
     */
    private object SelfExclusionErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t.toString())
        }
    }

    private object TimeOutErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t.toString())
        }
    }

    private object UserStatusErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }
}
