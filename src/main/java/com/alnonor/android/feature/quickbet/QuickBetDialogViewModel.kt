/*
 * Backs a quick bet dialog by holding observable stake, return, currency, coefficient and state
 * fields for data binding, and by moving the dialog through QuickBetState values as the user acts.
 * Stake edits go through currentBetAmount, whose listener calls updateCurrencyLabels. A
 * coefficient change rewrites the same labels and sets ODDS_CHANGED. The main button acts only in
 * DEFAULT or ODDS_CHANGED. In DEFAULT it checks login, the shared QuickBetFeature.enabled flag and
 * authorization before placing the bet. All subscriptions are added to disposables.
 */
package com.alnonor.android.feature.quickbet

import android.view.View
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.quickbet.entity.QuickBetConfig
import unnamed.QuickBetInfo
import com.alnonor.android.feature.quickbet.entity.QuickBetState
import com.alnonor.android.feature.quickbet.entity.QuickBetState.DEFAULT
import com.alnonor.android.feature.quickbet.entity.QuickBetState.DISABLED
import com.alnonor.android.feature.quickbet.entity.QuickBetState.LOGIN_REQUIRED
import com.alnonor.android.feature.quickbet.entity.QuickBetState.ODDS_CHANGED
import com.alnonor.android.feature.quickbet.entity.QuickBetState.PLACING_BET
import com.alnonor.android.feature.quickbet.entity.QuickBetState.SUCCESS
import unnamed.addOnPropertyChanged
import com.alnonor.core.services.authorization.Actions
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.user.UserService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QuickBetDialogViewModel @Inject constructor(
        private val i18nService: I18nService,
        private val router: Router,
        private val userService: UserService,
        private val authorizationService: AuthorizationService,
        configurationService: ConfigurationService) : BaseViewModel() {

    val stakeText = ObservableField<String>()
    val returnText = ObservableField<String>()
    val state = ObservableField<QuickBetState>()
    val currentCoefficient = ObservableFloat()

    val currencyCode = ObservableField<String>()

    /**
     * Read once when the view model is built; the quick stakes and the default stake both come
     * from it.
     */
    var config: QuickBetConfig = configurationService.get(
            QuickBetFeatureKeys.ConfigurationKeys.QUICK_BET_CONFIG.key, QuickBetConfig::class)

    val currentBetAmount = ObservableDouble(0.0)

    private var testQuickBet = QuickBetInfo("Team A vs Team B", 2.5f, 1.7f, 4.3f)

    /**
     * Each quick stake goes through toInt() before it becomes text, so the labels show whole
     * numbers only.
     */
    fun getQuickStakes() = config.quickStakes.map { it.toInt().toString() }

    fun getEventNameText(): String {
        return "Event Name"
    }

    fun getMarketNameText(): String {
        return "Market Name"
    }

    fun getCurrencyDecimalSeparator(): Char = i18nService.getCurrencyDecimalSeparator()

    init {
        userService.getUserInfo().subscribe {
            currencyCode.set(it.currencyCode)
        }.addTo(disposables)

        currentBetAmount.addOnPropertyChanged {
            updateCurrencyLabels(it.get())
        }.addTo(disposables)

        // The coefficient must be set before the stake below, because setting the stake fires the
        // listener, which computes the return from currentCoefficient.
        currentCoefficient.set(testQuickBet.homeTeamCoef)
        // The listener is registered above, so this first stake already fills stakeText and
        // returnText.
        currentBetAmount.set(config.defaultStake.toDouble())
        state.set(DEFAULT)
    }

    /**
     * Sets PLACING_BET at once, waits five seconds on the computation scheduler, then switches to
     * the main thread to set SUCCESS.
     */
    private fun onPlaceBetClicked(view: View) {
        this.state.set(PLACING_BET)

        Observable.just(Unit) // simulating call to BE
                .subscribeOn(Schedulers.computation())
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.onFakeBetSuccess()
                }.addTo(disposables)
    }

    /**
     * This is called when QUICK BET is not possible for current user or system
     */
    private fun disableQuickBet() {
        // The flag lives in QuickBetFeature's companion, so this affects every dialog until a
        // LoggedOutEvent sets it back to true.
        QuickBetFeature.enabled = false
        this.state.set(DISABLED)
    }

    private fun onFakeBetSuccess() {
        this.state.set(SUCCESS)
    }

    fun getTranslation(key: QuickBetFeatureKeys.TranslationKeys): String {
        return i18nService.getTranslation(key)
    }

    fun onBetValueChanged(newValue: Double) {
        currentBetAmount.set(newValue)
    }

    /**
     * From DEFAULT: a logged-out user is sent to fast login and gets LOGIN_REQUIRED; with the flag
     * cleared, or with authorization refused or failed, the state becomes DISABLED; otherwise the
     * bet is placed. PLACING_BET, SUCCESS, DISABLED and LOGIN_REQUIRED ignore the button.
     */
    fun onMainButtonClicked(view: View) {
        if (state.get() == DEFAULT) {
            if (userService.isLoggedIn()) {
                if (QuickBetFeature.enabled) {
                    authorizationService.isAuthorized(Actions.PLACE_BET.action)
                            .subscribe({ result ->
                                if (result.isAuthorized) {
                                    onPlaceBetClicked(view)
                                } else {
                                    disableQuickBet()
                                }
                            }, {
                                // An error from the authorization check is handled the same way as
                                // a refusal.
                                disableQuickBet()
                            })
                            .addTo(disposables)
                } else {
                    disableQuickBet()
                }
            } else {
                router.navigateTo(Routes.LOG_IN_FAST.path, ForwardNavigationType.FORWARD())
                state.set(LOGIN_REQUIRED)
            }
        } else if (state.get() == ODDS_CHANGED) {
            onAcceptOddsClicked(view)
        }
    }

    private fun onAcceptOddsClicked(view: View) {
        this.state.set(DEFAULT)
    }

    /**
     * Both labels use formatBalance on a BigDecimal with the current currencyCode and are put into
     * their translation templates.
     */
    private fun updateCurrencyLabels(newValue: Double) {
        stakeText.set(i18nService.getTranslation(
                QuickBetFeatureKeys.TranslationKeys.QUICK_BET_DIALOG_STAKE_LABEL_TEXT, i18nService.formatBalance(BigDecimal.valueOf(newValue), currencyCode.get())))
        // Return is the stake times the current coefficient. For example, a stake of 10 at 1.7 shows
        // about 17.
        returnText.set(i18nService.getTranslation(
                QuickBetFeatureKeys.TranslationKeys.QUICK_BET_DIALOG_TO_RETURN_LABEL_TEXT, i18nService.formatBalance(BigDecimal.valueOf(newValue * currentCoefficient.get()), currencyCode.get())))
    }

    /**
     * The coefficient is stored before the labels are rebuilt so the return uses the new odds.
     * ODDS_CHANGED then makes the main button accept the odds instead of placing a bet.
     */
    fun onCoefficientChange(newValue: Float) {
        currentCoefficient.set(newValue)
        updateCurrencyLabels(currentBetAmount.get())
        state.set(ODDS_CHANGED)
    }
}
