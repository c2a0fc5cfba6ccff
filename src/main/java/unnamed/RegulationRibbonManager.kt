/*
 * Decides what regulation ribbon to show, if any, from the user's account status and the
 * configured rules. It sets the observable message and the tap route. Login and logout events from
 * the message broker turn the ribbon on or off. On login, user info is fetched off the main
 * thread, mapped to a rule, translated and published. The canPostRegulationMessages gate clears
 * both outputs whenever it is false. destroy() must be called to drop the broker and user-info
 * subscriptions.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableField
import com.alnonor.android.feature.home.entity.AccountStatus
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.user.entity.UserStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class RegulationRibbonManager(
    private val userService: UserService,
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    messageBroker: MessageBroker
) {
    /**
     * The config is read once, at construction, so later configuration changes are not picked up.
     */
    private val regulationRibbonConfig: RegulationRibbonConfig =
        configurationService.get(WebViewFeatureKeys.ConfigurationKeys.REGULATION_RIBBON_CONFIG.key, RegulationRibbonConfig::class)
    /**
     * A null value means no ribbon is shown.
     */
    val regulationRibbonMessage = ObservableField<String>()
    /**
     * The route for the current ribbon, kept in step with the message, so it is null whenever the
     * gate clears the ribbon.
     */
    internal var regulationPath: String? = null
    private val disposables = CompositeDisposable()
    /**
     * This stays false until a login happens while the config is enabled.
     */
    private var canPostRegulationMessages: Boolean = false

    /**
     * A user already logged in at construction gets a status check at once, without waiting for a
     * login event.
     */
    init {
        if (userService.isLoggedIn()) {
            canPostRegulationMessages = regulationRibbonConfig.isEnabled
            checkUserStatus()
        } else {
            canPostRegulationMessages = false
        }
        // Each login turns the ribbon on as configured, each logout off.
        messageBroker.register(LoggedOutEvent::class)
            .subscribe({ onUserLoggedOut() }, ErrorLogger)
            .addTo(disposables)
        messageBroker.register(OnLoginFinishedEvent::class)
            .subscribe({ onUserLoggedIn() }, ErrorLogger)
            .addTo(disposables)
    }

    /**
     * Clearing disposes the event and user-info subscriptions, so the manager stops reacting to
     * login and logout.
     */
    internal fun destroy() {
        disposables.clear()
    }

    /**
     * Login re-applies the configured enabled flag before fetching status, so the result is gated
     * correctly.
     */
    internal fun onUserLoggedIn() {
        canPostRegulationMessages = regulationRibbonConfig.isEnabled
        checkUserStatus()
    }

    /**
     * With the gate false, the call clears both the message and the path.
     */
    internal fun onUserLoggedOut() {
        canPostRegulationMessages = false
        setRegulationRule()
    }

    @SuppressLint("SimpleDateFormat")
    private fun checkUserStatus() {
        // The result is handled on the main thread, where the ribbon is shown, and the
        // subscription is kept in disposables so destroy() cancels it.
        userService.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The first matching branch wins, so a user who is both self-excluded and
                    // timed out gets the self-exclusion rule. Any status not listed clears the
                    // ribbon.
                    when {
                        it.isSelfExcluded -> postSelfExcludedUserRule(it.selfExclusionDate)
                        it.isTimeouted -> postTimeOutedUserRule(it.timeoutedDate)
                        // A status with no rule in the config map passes null, which clears the
                        // ribbon.
                        it.verificationStatus == UserStatus.EXTERNALLY_AGE_VERIFIED -> postRegulationRule(
                            regulationRibbonConfig.regulationRibbonRules[AccountStatus.EXTERNAL_PLAYER_AGE_VERIFICATION]
                        )
                        it.verificationStatus == UserStatus.EXTERNAL_VERIFICATION_FAILED -> postRegulationRule(
                            regulationRibbonConfig.regulationRibbonRules[AccountStatus.NON_KYC_USER]
                        )
                        it.verificationStatus == UserStatus.NOT_VERIFIED -> postRegulationRule(
                            regulationRibbonConfig.regulationRibbonRules[AccountStatus.NON_VERIFIED_USER]
                        )
                        else -> setRegulationRule()
                    }
                },
                ErrorLogger
            ).addTo(disposables)
    }

    @SuppressLint("SimpleDateFormat")
    private fun postTimeOutedUserRule(timeOutedDate: String) {
        // The timeout date is a format argument of the translated message. If there is no TIME_OUT
        // rule, the ribbon is cleared.
        regulationRibbonConfig.regulationRibbonRules[AccountStatus.TIME_OUT]?.let { rule ->
            setRegulationRule(getTranslation(rule.messageKey, timeOutedDate), rule.route)
        } ?: setRegulationRule()
    }

    @SuppressLint("SimpleDateFormat")
    private fun postSelfExcludedUserRule(selfExclusionDate: String) {
        // An empty date uses the dateless SE_PLAYER rule, while a non-empty date uses
        // SE_PLAYER_WITH_DATE.
        if (selfExclusionDate.isNotEmpty()) {
            val rule = regulationRibbonConfig.regulationRibbonRules[AccountStatus.SE_PLAYER_WITH_DATE]
            if (rule != null) {
                if (selfExclusionDate.isNotEmpty()) {
                    setRegulationRule(
                        getTranslation(
                            rule.messageKey,
                            selfExclusionDate
                        ),
                        rule.route
                    )
                } else {
                    postRegulationRule(regulationRibbonConfig.regulationRibbonRules[AccountStatus.SE_PLAYER])
                }
            } else {
                // If SE_PLAYER_WITH_DATE is missing, the ribbon is cleared rather than falling
                // back to SE_PLAYER.
                setRegulationRule()
            }
        } else {
            postRegulationRule(regulationRibbonConfig.regulationRibbonRules[AccountStatus.SE_PLAYER])
        }
    }

    /**
     * A null rule clears the ribbon.
     */
    private fun postRegulationRule(rule: RegulationRibbonRule?) {
        rule?.let { setRegulationRule(getTranslation(it.messageKey), it.route) } ?: setRegulationRule()
    }

    /**
     * Both arguments default to null, so a call with no arguments clears the ribbon. For example,
     * with the gate on, ("msg", "/path") shows "msg" with route "/path". With the gate off, the
     * same call sets both to null.
     */
    private fun setRegulationRule(message: String? = null, path: String? = null) {
        var regulationRulePath = path
        if (canPostRegulationMessages) {
            regulationRibbonMessage.set(message)
        } else {
            regulationRibbonMessage.set(null)
            regulationRulePath = null
        }
        regulationPath = regulationRulePath
    }

    /**
     * The arguments are passed through to the i18n service, for example a message key plus a date
     * string.
     */
    private fun getTranslation(key: String, vararg formatArguments: Any?): String =
        i18nService.getTranslation(key, *formatArguments)
}
