/*
 * Backs a balance breakdown screen through data binding: at construction it reads a display config
 * and a routes config, copies the config's flags and button styles into observable fields, then
 * loads user info asynchronously to fill in formatted balances, counts and wallet-dependent
 * labels. The init block's order matters, because balanceBreakdownConfig must be assigned before
 * setupBalanceBreakdown and the user-info callback read it. Both subscriptions are added to
 * disposables. A logout event raises dismissView, and the deposit and transfer click handlers
 * navigate to routes that config may override.
 */
package unnamed

import com.alnonor.core.services.router.Router
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.balance.BalanceBreakdownFeatureKeys
import com.alnonor.android.feature.balance.BalanceBreakdownFeatureKeys.TranslationKeys
import com.alnonor.android.feature.balance.BalanceBreakdownFeatureKeys.TranslationKeys.*
import com.alnonor.android.feature.balance.entity.BalanceButtonStyle
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.user.entity.WalletType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BalanceBreakdownViewModel @Inject constructor(
    private val router: Router,
    private val configurationService: ConfigurationService,
    private val userService: UserService,
    private val i18nService: I18nService,
    private val messageBroker: MessageBroker
) : BaseViewModel() {

    /**
     * Set only from user info, not config: true for DUAL and SINGLE_WITH_RINGFENCE wallets, and it
     * stays false for any other type or if loading fails.
     */
    val isShowCasinoBalance = ObservableBoolean(false)
    val isShowBottomBalance = ObservableBoolean(false)
    /**
     * First set from config. The user-info callback may later force it to false when the user has
     * no free-spins count.
     */
    val isShowFreeSpins = ObservableBoolean(false)
    val isShowFreeBets = ObservableBoolean(false)
    val isShowDepositButton = ObservableBoolean(false)
    val isShowTransferButton = ObservableBoolean(false)

    val buttonDepositStyle = ObservableField(BalanceButtonStyle.BOUNDED)
    val buttonTransferStyle = ObservableField(BalanceButtonStyle.BOUNDED)

    val balanceSportsRealTitle = ObservableField("")
    val balanceSportsBonusTitle = ObservableField("")
    val balanceCasinoRealTitle = ObservableField("")
    val balanceCasinoBonusTitle = ObservableField("")

    val totalBalance = ObservableField("")
    val freeBetsCount = ObservableField(0)
    val freeSpinsCount = ObservableField(0)
    val sportsRealBalance = ObservableField("")
    val sportsBonusBalance = ObservableField("")
    val casinoRealBalance = ObservableField("")
    val casinoBonusBalance = ObservableField("")

    /**
     * Set to true once a LoggedOutEvent arrives and never reset in this class; the view observes
     * it to close itself.
     */
    val dismissView = ObservableBoolean(false)

    /**
     * Defaults to the built-in route paths. The init block replaces them only with non-blank
     * config values.
     */
    var depositRoute = Routes.DEPOSIT.path
    var transferRoute = Routes.TRANSFER.path

    /**
     * Assigned in init before any setup call, since setupBalanceBreakdown and the user-info
     * callback both read it.
     */
    val balanceBreakdownConfig: BalanceBreakdownConfig

    init {
        balanceBreakdownConfig = configurationService.get(
            BalanceBreakdownFeatureKeys.ConfigurationKeys.BALANCE_BREAKDOWN_CONFIG.key,
            object : TypeToken<BalanceBreakdownConfig>() {}.type
        )

        val routesConfig: RoutesConfig = configurationService.get(
            BalanceBreakdownFeatureKeys.ConfigurationKeys.ROUTES_CONFIG.key,
            object : TypeToken<RoutesConfig>() {}.type
        )

        // A blank entry such as "" or "  " keeps the default path instead of navigating to an
        // empty route.
        if (routesConfig.depositRoute.isNotBlank()) depositRoute = routesConfig.depositRoute
        if (routesConfig.transferRoute.isNotBlank()) transferRoute = routesConfig.transferRoute

        // setupBalanceBreakdown applies config synchronously. The user-info results arrive later
        // and can override isShowFreeSpins, so the config values are only the initial state.
        setupBalanceBreakdown()
        setupUserInfo()
        subscribeForLogoutEvent()

    }

    private fun setupBalanceBreakdown() {
        isShowDepositButton.set(balanceBreakdownConfig.isShowDepositButton)
        isShowTransferButton.set(balanceBreakdownConfig.isShowTransferButton)
        isShowDepositButton.set(balanceBreakdownConfig.isShowDepositButton)
        isShowFreeBets.set(balanceBreakdownConfig.isShowFreeBets)
        isShowFreeSpins.set(balanceBreakdownConfig.isShowFreeSpins)
        isShowBottomBalance.set(balanceBreakdownConfig.isShowBottomBalance)
        buttonDepositStyle.set(balanceBreakdownConfig.buttonDepositStyle)
        buttonTransferStyle.set(balanceBreakdownConfig.buttonTransferStyle)
    }

    private fun setupUserInfo() {

        // The fetch runs on the io scheduler and the results are applied on the main thread, where
        // the bound fields drive the UI. A failure is swallowed and leaves the fields at their
        // config or initial values.
        userService.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userInfo ->
                with(userInfo) {

                    // Example: a DUAL wallet shows the casino rows and a SINGLE wallet hides them.
                    isShowCasinoBalance.set(
                        walletType == WalletType.DUAL || walletType == WalletType.SINGLE_WITH_RINGFENCE
                    )

                    // The qualified receiver is needed because inside with(userInfo) the bare name
                    // resolves to userInfo's own freeBetsCount. The same applies to freeSpinsCount
                    // and totalBalance below.
                    this@BalanceBreakdownViewModel.freeBetsCount.set(freeBetsCount)
                    // A null count hides free spins whatever the config says. A non-null count
                    // shows them only when config allows: with config true and a count of 3, the
                    // row shows 3, and with config false it stays hidden.
                    if (freeSpinsCount == null) isShowFreeSpins.set(false) else {
                        isShowFreeSpins.set(balanceBreakdownConfig.isShowFreeSpins)
                        this@BalanceBreakdownViewModel.freeSpinsCount.set(freeSpinsCount)
                    }

                    this@BalanceBreakdownViewModel.totalBalance.set(i18nService.formatBalance(totalBalance, currencyCode))

                    // Each amount is formatted with the same currencyCode as the total.
                    sportsRealBalance.set(i18nService.formatBalance(sportsReal, currencyCode))
                    sportsBonusBalance.set(i18nService.formatBalance(sportsBonus, currencyCode))
                    casinoRealBalance.set(i18nService.formatBalance(casinoReal, currencyCode))
                    casinoBonusBalance.set(i18nService.formatBalance(casinoBonus, currencyCode))

                    // Only the three listed wallet types set labels. Any other type leaves all
                    // four titles as "", while the amounts above are still filled.
                    when (userInfo.walletType) {
                        // A SINGLE wallet uses the single-balance keys for the two sports rows and
                        // the plain casino keys for the casino rows.
                        WalletType.SINGLE -> {
                            setBalanceLabels(
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SINGLE_BALANCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SINGLE_BONUS_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_REAL_BALANCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_BONUS_BALANCE_TITLE)

                            )
                        }
                        WalletType.SINGLE_WITH_RINGFENCE -> {
                            setBalanceLabels(
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SPORT_REAL_BALANCE_RINGFENCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SPORT_BONUS_BALANCE_RINGFENCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_REAL_BALANCE_RINGFENCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_BONUS_BALANCE_RINGFENCE_TITLE)
                            )
                        }
                        WalletType.DUAL -> {
                            setBalanceLabels(
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SPORT_REAL_BALANCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_SPORT_BONUS_BALANCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_REAL_BALANCE_TITLE),
                                i18nService.getTranslation(BALANCE_BREAKDOWN_CASINO_BONUS_BALANCE_TITLE)
                            )
                        }
                        else -> {}
                    }
                }
            }, {
                // On failure the bound fields keep their current values.
            }).addTo(disposables)

    }

    private fun subscribeForLogoutEvent() {
        // No observeOn is applied, so dismissView is set on whichever thread the broker emits on.
        messageBroker.register(LoggedOutEvent::class)
            .subscribe { dismissView.set(true) }
            .addTo(disposables)
    }

    /**
     * The caller's button text is passed into the OUTWARD navigation type together with the
     * resolved deposit route.
     */
    fun onBalanceDepositClicked(buttonText: String) {

        router.navigateTo(
            depositRoute,
            ForwardNavigationType.OUTWARD(buttonText)
        )
    }

    fun onBalanceTransferClicked(buttonText: String) {
        router.navigateTo(
            transferRoute,
            ForwardNavigationType.OUTWARD(buttonText)
        )
    }

    /**
     * Lets the bound view resolve its own static texts through the same i18n service.
     */
    fun getTranslation(translation: TranslationKeys) =
        i18nService.getTranslation(translation)

    /**
     * Arguments map in order to the sports real, sports bonus, casino real and casino bonus
     * titles, so every wallet branch must pass them in that order.
     */
    private fun setBalanceLabels(
        sportRealValue: String,
        sportBonusValue: String,
        casinoRealValue: String,
        casinoBonusValue: String
    ) {
        balanceSportsRealTitle.set(sportRealValue)
        balanceSportsBonusTitle.set(sportBonusValue)
        balanceCasinoRealTitle.set(casinoRealValue)
        balanceCasinoBonusTitle.set(casinoBonusValue)
    }

}
