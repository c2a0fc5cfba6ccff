/*
 * Decides which regulation ribbon message and link path to expose to the UI, based on login state
 * and the user's account status. The config is read once from the configuration service. Login and
 * logout events from the message broker set canPostRegulationMessages and then either reload user
 * info or clear the ribbon. checkUserStatus maps the user info to a rule from the config and
 * translates its key. setRegulationRule publishes the message and path only while posting is
 * allowed, and all subscriptions are collected in one CompositeDisposable.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.databinding.ObservableField
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.webview.WebViewFeatureKeys
import com.alnonor.android.feature.webview.internalwebview.config.AccountStatus
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.user.entity.UserStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer

class RegulationRibbonController(
    private var userService: UserService,
    private val i18nService: I18nService,
    configurationService: ConfigurationService,
    messageBroker: MessageBroker
) {
    /**
     * The cast throws at construction if the configuration service returns anything other than a
     * RegulationRibbonConfig.
     */
    private val regulationRibbonConfig : RegulationRibbonConfig =
        configurationService.get(
            WebViewFeatureKeys.ConfigurationKeys.REGULATION_RIBBON_CONFIG.key,
            RegulationRibbonConfigType().type
        ) as RegulationRibbonConfig

    val regulationRibbonMessage: ObservableField<String?> = ObservableField()

    /**
     * Set together with regulationRibbonMessage; both are cleared whenever posting is disallowed.
     */
    internal var regulationPath: String? = null
    private var canPostRegulationMessages: Boolean

    private val disposables = CompositeDisposable()
    /**
     * A SerialDisposable, so each new user-info request disposes the previous one and at most one
     * request is in flight after repeated logins.
     */
    private val userInfoDisposable = SerialDisposable().also { disposables.add(it) }

    init {
        // Posting is allowed only for a logged-in user, and only when the config enables the
        // ribbon.
        if (userService.isLoggedIn()) {
            canPostRegulationMessages = regulationRibbonConfig.isEnabled
            checkUserStatus()
        } else {
            canPostRegulationMessages = false
        }

        messageBroker.register(LoggedOutEvent::class)
            .subscribe (
                {
                    // The flag must drop before setRegulationRule so that the call clears the
                    // message and path.
                    canPostRegulationMessages = false
                    setRegulationRule()
                },
                RegisterErrorLogger
            )
            .let { disposables.add(it) }

        messageBroker.register(OnLoginFinishedEvent::class)
           .subscribe (
               {
                   canPostRegulationMessages = regulationRibbonConfig.isEnabled
                   checkUserStatus()
               },
               ExclusionErrorLogger
           )
           .let { disposables.add(it) }
    }

    class RegulationRibbonConfigType : TypeToken<RegulationRibbonConfig>()

    @SuppressLint("SimpleDateFormat")
    private fun checkUserStatus() {
        userService
            .getUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { userInfo ->
                    when { userInfo.isSelfExcluded -> { postSelfExcludedUserRule(userInfo.selfExclusionDate) }
                        // Branch order sets the priority, so a user who is both self-excluded and
                        // timed out gets the self-exclusion rule. Statuses with no matching branch
                        // clear the ribbon, and a rule absent from the config also clears it
                        // through postRegulationRule.
                        userInfo.isTimeouted -> { postTimeOutedUserRule(userInfo.timeoutedDate) }
                        userInfo.verificationStatus == UserStatus.EXTERNALLY_AGE_VERIFIED -> { postRegulationRule(regulationRibbonConfig.rules[AccountStatus.EXTERNAL_PLAYER_AGE_VERIFICATION]) }
                        userInfo.verificationStatus == UserStatus.EXTERNAL_VERIFICATION_FAILED -> { postRegulationRule(regulationRibbonConfig.rules[AccountStatus.NON_KYC_USER]) }
                        userInfo.verificationStatus == UserStatus.NOT_VERIFIED -> { postRegulationRule(regulationRibbonConfig.rules[AccountStatus.NON_VERIFIED_USER]) }
                        else -> { setRegulationRule() }
                    }
                },
                UserInfoErrorLogger
            ).let { userInfoDisposable.set(it) }
    }

    @SuppressLint("SimpleDateFormat")
    private fun postSelfExcludedUserRule(selfExclusionDate: String) {
        // An empty date falls back to the dateless self-exclusion rule. A non-empty date uses the
        // dated rule with the date as its translation argument, and a missing dated rule clears
        // the ribbon.
        if (selfExclusionDate.isNotEmpty()) {
            val regulationRule = regulationRibbonConfig.rules[AccountStatus.SE_PLAYER_WITH_DATE]
            if (regulationRule != null) {
                if (selfExclusionDate.isNotEmpty())
                    setRegulationRule(getTranslation(regulationRule.translationKey, selfExclusionDate),regulationRule.path)
                else
                    postRegulationRule(regulationRibbonConfig.rules[AccountStatus.SE_PLAYER])
            } else
                setRegulationRule()
        } else {
            postRegulationRule(regulationRibbonConfig.rules[AccountStatus.SE_PLAYER])
        }
    }

    private fun postRegulationRule(regulationRule: RegulationRibbonRule?) {
        if (regulationRule != null)
            setRegulationRule(getTranslation(regulationRule.translationKey), regulationRule.path)
        else
            setRegulationRule()
    }

    @SuppressLint("SimpleDateFormat")
    private fun postTimeOutedUserRule(timeOutedDate: String) {
        val regulationRule = regulationRibbonConfig.rules[AccountStatus.TIME_OUT]
        if (regulationRule != null)
            // The timeout date is passed as a translation argument even when it is empty.
            setRegulationRule(getTranslation(regulationRule.translationKey, timeOutedDate),regulationRule.path)
        else
            setRegulationRule()
    }

    /**
     * With no arguments this clears the message and path, which callers use when no rule applies.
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

    private fun getTranslation(key: String, vararg args: Any?): String {
        return i18nService.getTranslation(key, *args)
    }

    private object RegisterErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.e(t.toString())
        }
    }

    private object ExclusionErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.e(t.toString())
        }
    }

    private object UserInfoErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.e(t)
        }
    }
}
