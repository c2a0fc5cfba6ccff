package com.alnonor.android.feature.home

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.home.entity.BottomBarItem
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.BaseTranslationKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.webView.WebViewServiceKeys
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.InternalRouter
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.view.SbtWebView
import com.google.gson.reflect.TypeToken
import io.reactivex.rxkotlin.addTo
import java.util.TimeZone
import javax.inject.Inject
import unnamed.BottomBarSelectedMessage
import unnamed.ErrorLogger
import unnamed.GlobalConfig
import unnamed.IntValue
import unnamed.LoggedOutEvent
import unnamed.NavFragment
import unnamed.OnCasinoGameOpenedEvent
import unnamed.OnLoginFinishedEvent
import unnamed.OnScrollingEvent
import unnamed.RegulationRibbonManager
import unnamed.RegulatoryStripManager
import unnamed.TargetNavigationEvent
import unnamed.call
import unnamed.setAndNotify

/**
 * The home shell's state: the navigation bar's actions for a logged-in or logged-out user, the
 * bottom bar's tabs (one stack each in the screen's child router), the betslip badge, the casino
 * game that hides the bars, and the regulatory strip and ribbon.
 */
class HomeScreenViewModel @Inject constructor(
    private val router: Router,
    private val i18nService: I18nService,
    private val userService: UserService,
    messageBroker: MessageBroker,
    private val webViewService: WebViewService,
    configurationService: ConfigurationService
) : BaseViewModel() {

    enum class LeftActionButton { MENU, BACK }

    /**
     * An action on the navigation bar's right: its icon opens [route] with [params].
     */
    class NavigationBarItem(@DrawableRes val icon: Int, val route: String, val params: Any? = null)

    /**
     * The tab to select and the route its stack starts from; without a route only the bar's
     * selection changes.
     */
    class BottomBarState(val index: Int, val route: String?)

    /**
     * What the screen shown tells besides its title.
     */
    class PageInfo(val secondaryTitle: String? = null)

    private var internalRouter: InternalRouter? = null

    val navigationBarReset = ObservableField<Any>()
    val leftActionButton = ObservableField(LeftActionButton.MENU)
    val lockDrawer = ObservableBoolean()
    val navigationBarItems = ObservableField<List<NavigationBarItem>>()
    val showBalance = ObservableBoolean()
    val showBalanceIcon = ObservableBoolean(true)
    val navigationBarTitle = ObservableField<String>()
    val showLoginProfile = ObservableBoolean()
    val showLogoutProfile = ObservableBoolean()
    val showButton = ObservableBoolean()
    val navigationBarRefresh = ObservableField<Any>()
    val showSignInButton = ObservableBoolean()
    val showSignUpButton = ObservableBoolean()
    val navigationBarScrollEnabled = ObservableBoolean()
    val updateNavigationBarTitle = ObservableBoolean()
    val showSecondaryTitle = ObservableBoolean()
    var pageInfo = PageInfo()
    val casinoGameOpened = ObservableBoolean()
    val userBalance = ObservableField<String>()
    val bottomBarItems = ObservableField<List<BottomBarItem>>()
    val bottomBarState = ObservableField<BottomBarState>()
    val betslipCount = ObservableInt()

    /**
     * The address the bottom bar's icon paths are relative to.
     */
    val bottomBarConfig: String =
        configurationService.get(WebViewServiceKeys.ConfigurationKeys.GLOBAL_CONFIG.key, GlobalConfig::class).homePageBaseUrl

    val webView: SbtWebView get() = webViewService.getWebView()

    private val regulatoryStripManager = RegulatoryStripManager(configurationService, userService, router, messageBroker)
    val regulationRibbon = RegulationRibbonManager(userService, i18nService, configurationService, messageBroker)
    val showRegulatoryStrip get() = regulatoryStripManager.showRegulatoryStrip
    val regulatoryLogos get() = regulatoryStripManager.logos
    val showSessionTimer = ObservableBoolean()
    val regulatoryStripExpanded = ObservableBoolean()
    val timeZone: TimeZone get() = regulatoryStripManager.sessionTimerTimeZone
    val isClockEnabled get() = regulatoryStripManager.isClockEnabled
    val isTimerEnabled get() = regulatoryStripManager.isTimerEnabled
    val timeOfLogin get() = regulatoryStripManager.timeOfLogin
    val timeOfServer get() = regulatoryStripManager.timeOfServer
    val isRegulatoryStripActive get() = showRegulatoryStrip.get() && showSessionTimer.get()

    init {
        bottomBarItems.set(
            configurationService.get(HomeFeatureKeys.ConfigurationKeys.BOTTOM_BAR_CONFIG.key, object : TypeToken<List<BottomBarItem>>() {}.type)
        )
        updateForSession()
        messageBroker.register(OnLoginFinishedEvent::class).subscribe({ updateForSession() }, ErrorLogger).addTo(disposables)
        messageBroker.register(LoggedOutEvent::class).subscribe({ updateForSession() }, ErrorLogger).addTo(disposables)
        userService.getUserInfo()
            .subscribe({ userBalance.set(i18nService.formatBalance(it.totalBalance, it.currencyCode)) }, ErrorLogger)
            .addTo(disposables)
        messageBroker.register(OnCasinoGameOpenedEvent::class).subscribe({ casinoGameOpened.set(it.isOpened) }, ErrorLogger).addTo(disposables)
        messageBroker.register(OnScrollingEvent::class).subscribe({ navigationBarScrollEnabled.set(it.allowScrolling) }, ErrorLogger).addTo(disposables)
        // The betslip's count of selections, for its tab's badge.
        messageBroker.register(IntValue::class).subscribe({ betslipCount.set(it.value) }, ErrorLogger).addTo(disposables)
        messageBroker.register(BottomBarSelectedMessage::class).subscribe({ selectBottomBarItem(it.index, it.route) }, ErrorLogger).addTo(disposables)
        // The router leaves a back press to the tab's stack while that stack has screens to go
        // back to.
        messageBroker.register(TargetNavigationEvent::class)
            .filter { it.navigationType is ReverseNavigationType.CHRONOLOGICAL }
            .subscribe({ internalRouter?.navigateBack() }, ErrorLogger)
            .addTo(disposables)
    }

    /**
     * The navigation bar anew: balance and avatar for a logged-in user, sign in and sign up
     * otherwise.
     */
    private fun updateForSession() {
        val loggedIn = userService.isLoggedIn()
        navigationBarReset.call()
        showBalance.setAndNotify(loggedIn)
        showLoginProfile.setAndNotify(loggedIn)
        showSignInButton.setAndNotify(!loggedIn)
        showSignUpButton.setAndNotify(!loggedIn)
        showButton.set(!loggedIn)
        showSessionTimer.set(regulatoryStripManager.canShowTimer())
        // A trigger: set once the actions are in, then cleared, so a screen binding later does not
        // refresh before its actions are added.
        navigationBarRefresh.call()
        navigationBarRefresh.set(null)
    }

    fun attach(internalRouter: InternalRouter, fragment: NavFragment) {
        internalRouter.init(fragment, router)
        setChildManager(internalRouter)
    }

    fun setChildManager(internalRouter: InternalRouter) {
        this.internalRouter = internalRouter
    }

    /**
     * A screen deeper in the tab's stack gets a back action and a locked drawer.
     */
    fun onScreenChanged(route: String?) {
        val canGoBack = route != null && internalRouter?.isNavigationBackAvailable == true
        leftActionButton.set(if (canGoBack) LeftActionButton.BACK else LeftActionButton.MENU)
        lockDrawer.set(canGoBack)
    }

    fun selectBottomBarItem(index: Int, route: String) {
        bottomBarState.set(BottomBarState(index, route))
    }

    /**
     * Selects the current tab on the bar again.
     */
    fun selectBottomBarItem() {
        bottomBarState.set(BottomBarState(internalRouter?.currentStackId?.toIntOrNull() ?: -1, null))
    }

    fun translate(key: BaseTranslationKeys): String = i18nService.getTranslation(key)

    fun translate(key: String): String = i18nService.getTranslation(key)

    fun onBackClicked() {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    fun onNavigationBarItemClicked(route: String, params: Any?) {
        router.navigateTo(route, ForwardNavigationType.FORWARD(containerId = R.id.container_home), params)
    }

    fun onBalanceClicked() {
        router.navigateTo(Routes.BALANCE_BREAKDOWN.path, ForwardNavigationType.OVERLAY())
    }

    fun onProfileClicked() {
        router.navigateTo(Routes.USER_MENU.path, ForwardNavigationType.FORWARD())
    }

    fun onSignInClicked() {
        router.navigateTo(Routes.LOG_IN.path, ForwardNavigationType.OUTWARD())
    }

    fun onSignUpClicked() {
        router.navigateTo(Routes.REGISTER.path, ForwardNavigationType.OUTWARD(translate(HomeFeatureKeys.TranslationKeys.HOME_NAVIGATION_BAR_SIGN_UP_BUTTON_TEXT)))
    }

    fun onRegulationRibbonClicked() {
        regulationRibbon.regulationPath.takeIf { !it.isNullOrEmpty() }?.let {
            router.navigateTo(it, ForwardNavigationType.FORWARD(containerId = R.id.container_home))
        }
    }

    fun onRegulatoryLogoClicked(route: String) {
        regulatoryStripManager.onRegulatoryLogoClicked(route)
    }
}
