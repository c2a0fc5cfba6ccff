/*
 * A view model that builds the user menu from configuration and fills it with live account data.
 * On creation it takes the deposit and transfer routes from the routes config, adds an
 * account-state entry when one is stored, and maps the menu config into items using translated
 * labels. It then loads user info off the main thread and writes header titles and item values
 * into those same items on the main thread. The click handlers pass routes and navigation types to
 * the router, and logout runs through the authentication service with its subscription kept in the
 * base view model's disposables.
 */
package unnamed

import androidx.databinding.ObservableField
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.usermenu.UserMenuKeys.ConfigurationKey.ROUTES_CONFIG
import com.alnonor.android.feature.usermenu.UserMenuKeys.ConfigurationKey.USER_MENU_CONFIG
import com.alnonor.android.feature.usermenu.UserMenuKeys.StorageKeys.KEY_CURRENT_STATE_ID
import com.alnonor.android.feature.usermenu.UserMenuKeys.TranslationKeys
import com.alnonor.android.feature.usermenu.UserMenuKeys.TranslationKeys.USER_MENU_ACCOUNT_STATE_TITLE
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuHeaderItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuMainItem
import com.alnonor.android.feature.usermenu.config.UserMenuConfig
import com.alnonor.android.feature.usermenu.config.type.HeaderContentType
import com.alnonor.android.feature.usermenu.config.type.MainContentType
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.LogoutReason
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import com.alnonor.core.services.user.UserService
import unnamed.FullUserInfo
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class UserMenuViewModel @Inject constructor(
        private val i18nService: I18nService,
        private val userService: UserService,
        private var router: Router,
        private val authenticationService: AuthenticationService,
        private val storageService: StorageService,
        configurationService: ConfigurationService
) : BaseViewModel() {

    companion object {
        private const val TAG = "UserMenuViewModel"
    }

    /**
     * The list is edited in place after loading, which does not trigger the field's own change
     * events, so observers are told through notifyChange instead.
     */
    var userMenuList: ObservableField<MutableList<BaseUserMenuItem>> = ObservableField()

    /**
     * Read while the object is being constructed, so it is ready before the init block adds to it
     * and maps it.
     */
    private val userMenuConfig: UserMenuConfig =
            configurationService.get(USER_MENU_CONFIG.key, object : TypeToken<UserMenuConfig>() {}.type)

    /**
     * Defaults that stay in place unless the routes config supplies a non-blank value.
     */
    var depositRoute: String = Routes.DEPOSIT.path

    var transferRoute: String = Routes.TRANSFER.path

    /**
     * This block runs after the fields above are initialised, so the config, routes and list
     * already exist when it uses them.
     */
    init {
        (configurationService.get(ROUTES_CONFIG.key, object : TypeToken<RoutesConfig>() {}.type) as RoutesConfig).apply {
            // A blank configured route, such as "" or " ", keeps the default path.
            if (depositRoute.isNotBlank()) {
                this@UserMenuViewModel.depositRoute = depositRoute
            }

            if (transferRoute.isNotBlank()) {
                this@UserMenuViewModel.transferRoute = transferRoute
            }
        }

        // This must come before initUserMenuData, because the account-state item is added to the
        // config that the mapping then reads.
        addAccountStateItem()
        initUserMenuData()
        // Runs last, so the items it edits already exist when its result arrives.
        loadUserInfo()
    }

    private fun initUserMenuData() {
        // The mapper asks this delegate for each label, and every label it looks up is resolved
        // through the i18n service.
        userMenuList.set(UserMenuItemsMapper(object : TranslationsDelegate<String, String> {
            override fun get(key: String): String = i18nService.getTranslation(key)
        }).map(userMenuConfig).toMutableList())
    }

    /**
     * If the list is still unset when the result arrives, get() returns null and nothing is
     * changed; errors are only logged.
     */
    private fun loadUserInfo() {
        userService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe({ userInfo ->
                    userMenuList.run {
                        get()?.iterator()?.let { iterator ->
                            while (iterator.hasNext()) {
                                // Each item is edited in place, so the list keeps its order and
                                // only its fields change.
                                iterator.next().run {
                                    when (this) {
                                        is UserMenuHeaderItem -> {
                                            // The header's title comes from the configured header
                                            // type and its subtitle from the secondary type, each
                                            // resolved through getFromHeaderType.
                                            title = userMenuConfig.headerConfig.headerType.getFromHeaderType(userInfo)
                                            subtitle = userMenuConfig.headerConfig.getSecondaryHeaderType()
                                                    .getFromHeaderType(userInfo)
                                        }
                                        is UserMenuMainItem -> {
                                            when (contentType) {
                                                MainContentType.INBOX_TYPE -> {
                                                    // For example, 4 unread messages becomes the value
                                                    // "4".
                                                    value = userInfo.unreadMessages.toString()
                                                }
                                                MainContentType.BALANCE_TYPE -> {
                                                    // Balance text is formatted by the i18n service
                                                    // using the user's currency code.
                                                    value = i18nService.formatBalance(userInfo.totalBalance, userInfo.currencyCode)
                                                }
                                                MainContentType.OPEN_BETS_TYPE -> {
                                                    value = userInfo.openBetsCount.toString()
                                                }
                                                MainContentType.FREE_BETS_TYPE -> {
                                                    value = userInfo.freeBetsCount.toString()
                                                }
                                                MainContentType.FREE_SPINS_TYPE -> {
                                                    // The free spins entry is dropped when there are none
                                                    if (userInfo.freeSpinsCount != null &&
                                                            userInfo.freeSpinsCount != 0) {
                                                        // For example, 3 free spins shows as "3".
                                                        value = userInfo.freeSpinsCount.toString()
                                                    } else {
                                                        // Removing through the iterator keeps the running
                                                        // traversal valid, which a direct list removal would
                                                        // not.
                                                        iterator.remove()
                                                    }
                                                }
                                                else -> {}
                                            }
                                        }
                                        else -> {}
                                    }
                                }

                                // Placed inside the loop, so observers are notified once for each
                                // visited item.
                                userMenuList.notifyChange()
                            }
                        }
                    }

                }, { errors ->
                    Timber.tag(TAG).e(errors)
                })
                .addTo(disposables)
    }

    /**
     * The stored state is read as plain storage; when nothing is stored, the menu gets no
     * account-state item.
     */
    private fun addAccountStateItem() {
        val currentAccountState: String? = storageService.getData(
                KEY_CURRENT_STATE_ID.key, String::class, StorageSecurity.PLAIN
        )

        if (currentAccountState != null) {
            // The item's title is a translation key, its value is the stored state, and it opens
            // the multi-state selector route.
            userMenuConfig.addItem(
                    AccountStateItem(
                            USER_MENU_ACCOUNT_STATE_TITLE.key,
                            currentAccountState,
                            Routes.MULTI_STATE_SELECTOR.path
                    )
            )
        }
    }

    fun onFreeSpinsClicked(itemText: String = "") {
        // Opens the casino route outward and passes along the script that toggles the free spins
        // popup.
        router.navigateTo(
                Routes.CASINO.path,
                ForwardNavigationType.OUTWARD(),
                WebViewScripts.toggleFreeSpinsPopupScript()
        )
    }

    fun onAppPreferencesClicked() {
        router.navigateTo(Routes.SETTINGS.path, ForwardNavigationType.FORWARD())
    }

    fun onBackPressed() {
        // Chronological and close reverse navigation are the two ways back that the router is
        // given here.
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    fun onClosePressed() {
        router.navigateBack(ReverseNavigationType.CLOSE())
    }

    fun onLogoutClicked() {
        // Only SUCCESS and FAILED results are logged, and any other result passes silently; stream
        // errors go under a separate tag.
        authenticationService.logout(LogoutReason.MANUAL)
                .subscribe({ loginResult ->
                    if (loginResult is AuthenticationResult.SUCCESS) {
                        Timber.tag(TAG).d("Logout success")
                    } else if (loginResult is AuthenticationResult.FAILED) {
                        Timber.tag(TAG).d("Logout fail")
                    }
                }, { errors ->
                    Timber.tag("AuthenticationService").d("Logout fail ${errors.message}")
                }).addTo(disposables)
    }

    fun onDepositClicked(itemText: String = "") {
        // Uses the route from config when one was set, and the item text travels with the outward
        // navigation.
        router.navigateTo(depositRoute, ForwardNavigationType.OUTWARD(itemText))
    }

    fun getTranslation(key: TranslationKeys): String = i18nService.getTranslation(key)

    /**
     * USER_NAME falls back to loginName when userName is empty or whitespace only. FULL_NAME
     * joins first and last name with one space.
     */
    private fun HeaderContentType.getFromHeaderType(userInfo: FullUserInfo) = when (this) {
        HeaderContentType.USER_ID -> {
            userInfo.userId
        }
        // With an empty last name, "Ana" and "" give "Ana " with a trailing space.
        HeaderContentType.FULL_NAME -> {
            "${userInfo.firstName} ${userInfo.lastName}"
        }
        HeaderContentType.USER_NAME -> {
            if (userInfo.userName.isBlank()) userInfo.loginName else userInfo.userName
        }
    }

    fun onItemClicked(route: String, itemText: String) {
        // The clicked item's text becomes the title of the next screen.
        router.navigateTo(route, ForwardNavigationType.FORWARD(title = itemText))
    }

    fun onMenuLinkItemClicked(item: BaseUserMenuItem, itemText: String) {
        // The clicked item itself is handed to the details route along with its title.
        router.navigateTo(Routes.USER_MENU_DETAILS.path, ForwardNavigationType.FORWARD(title = itemText),
                item
        )
    }
}
