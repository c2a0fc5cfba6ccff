/*
 * Keeps a regulation ribbon message and its route in step with the signed-in user's account
 * status. Construction loads the ribbon config once and, if a user is already logged in, fetches
 * user info; broker login and logout events later re-enable or clear the ribbon. The fetched user
 * info selects a rule from the config's rulesMap, whose message key is translated, with a date
 * argument for self-exclusion and timeout. Every update ends in setRegulationRule, which writes
 * null to both the message and the path unless posting is currently allowed.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableField
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.casino.CasinoFeatureKeys
import com.alnonor.android.feature.casino.config.AccountStatus
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.user.entity.UserStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class RegulationRibbonManager(
    private val userService: UserService,
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    messageBroker: MessageBroker
) {

    private val regulationRibbonConfig: RegulationRibbonConfig
    val regulationRibbonMessage = ObservableField<String>()
    /**
     * True only while a user is logged in and the config's isEnabled is true; logout resets it to
     * false.
     */
    private var canPostRegulationMessages = false
    internal var regulationPath: String? = null

    /**
     * Collects both broker subscriptions and each user-info subscription made by checkUserStatus.
     */
    private val disposables = CompositeDisposable()

    init {
        // Read once into a val, so every later login reads isEnabled and rulesMap from this same
        // object.
        regulationRibbonConfig =
            configurationService.getConfiguration<RegulationRibbonConfig>(
                CasinoFeatureKeys.ConfigurationKey.REGULATION_RIBBON_CONFIG.key,
                object : TypeToken<RegulationRibbonConfig>() {

                }.type
            )
        if (userService.isLoggedIn) {
            canPostRegulationMessages = regulationRibbonConfig.isEnabled
            checkUserStatus()
        } else {
            canPostRegulationMessages = false
        }
        messageBroker.register(LoggedOutEvent::class)
            .subscribe({
                canPostRegulationMessages = false
                // Called with the default arguments after the flag is cleared, so both the message
                // and the path become null.
                setRegulationRule()
            }, { err ->
                Timber.e(err.toString())
            }).addTo(disposables)
        messageBroker.register(OnLoginFinishedEvent::class)
            .subscribe({
                // Each login event starts a new user-info request.
                canPostRegulationMessages = regulationRibbonConfig.isEnabled
                checkUserStatus()
            }, { err ->
                Timber.e(err.toString())
            }).addTo(disposables)
    }

    @SuppressLint("SimpleDateFormat")
    private fun checkUserStatus() {
        // The result is observed on the main thread before the ribbon fields are written.
        userService.getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Order matters: self-exclusion beats timeout, which beats verification status.
                // For example, a user who is both self-excluded and NOT_VERIFIED gets the
                // self-exclusion rule. A status with no matching case, or a rule missing from
                // rulesMap, clears the ribbon.
                when {
                    it.isSelfExcluded -> postSelfExcludedUserRule(it.selfExclusionDate)
                    it.isTimeouted -> postTimeOutedUserRule(it.timeoutedDate)
                    it.verificationStatus == UserStatus.EXTERNALLY_AGE_VERIFIED -> postRegulationRule(
                        regulationRibbonConfig.rulesMap[AccountStatus.EXTERNAL_PLAYER_AGE_VERIFICATION]
                    )
                    it.verificationStatus == UserStatus.EXTERNAL_VERIFICATION_FAILED -> postRegulationRule(
                        regulationRibbonConfig.rulesMap[AccountStatus.NON_KYC_USER]
                    )
                    it.verificationStatus == UserStatus.NOT_VERIFIED -> postRegulationRule(
                        regulationRibbonConfig.rulesMap[AccountStatus.NON_VERIFIED_USER]
                    )
                    else -> setRegulationRule()
                }
            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    @SuppressLint("SimpleDateFormat")
    private fun postSelfExcludedUserRule(selfExclusionDate: String) {
        // An empty date uses the SE_PLAYER rule with no date. A non-empty date uses
        // SE_PLAYER_WITH_DATE with the date as the translation argument, and if that rule is
        // missing the ribbon is cleared rather than falling back to SE_PLAYER.
        if (selfExclusionDate.isNotEmpty()) {
            val rule = regulationRibbonConfig.rulesMap[AccountStatus.SE_PLAYER_WITH_DATE]
            if (rule != null) {
                if (selfExclusionDate.isNotEmpty()) {
                    setRegulationRule(
                        getTranslation(rule.messageKey, selfExclusionDate),
                        rule.route
                    )
                } else {
                    postRegulationRule(regulationRibbonConfig.rulesMap[AccountStatus.SE_PLAYER])
                }
            } else {
                setRegulationRule()
            }
        } else {
            postRegulationRule(regulationRibbonConfig.rulesMap[AccountStatus.SE_PLAYER])
        }
    }

    /**
     * Translates the rule's message key with no arguments; a null rule clears the ribbon.
     */
    private fun postRegulationRule(rule: RegulationRibbonRule?) {
        if (rule != null) {
            setRegulationRule(getTranslation(rule.messageKey), rule.route)
        } else {
            setRegulationRule()
        }
    }

    /**
     * The timeout date is passed unchanged as the translation argument, even when it is empty; a
     * missing TIME_OUT rule clears the ribbon.
     */
    @SuppressLint("SimpleDateFormat")
    private fun postTimeOutedUserRule(timeOutedDate: String) {
        val rule =
            regulationRibbonConfig.rulesMap[AccountStatus.TIME_OUT]
        if (rule != null) {
            setRegulationRule(getTranslation(rule.messageKey, timeOutedDate), rule.route)
        } else {
            setRegulationRule()
        }
    }

    /**
     * Example: with posting allowed, a call with a message "m" and a path "p" stores both; with
     * posting disallowed, or when called with the defaults, both become null.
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
     * Spreads the varargs into I18nService, so a date string given here becomes an argument of the
     * translated message.
     */
    private fun getTranslation(key: String, vararg args: Any): String {
        return i18nService.getTranslation(key, *args)
    }
}
