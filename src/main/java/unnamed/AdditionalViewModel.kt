/*
 * Reads the drawer items once, when the view model is built. A click becomes a forward navigation
 * whose title is the item's translated text.
 */
package unnamed

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.home.HomeFeatureKeys
import com.alnonor.android.feature.home.R
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * The home screen's drawer: its menu items from the config; an item opens its route in the
 * current tab's stack.
 */
class AdditionalViewModel @Inject constructor(
    private val router: Router,
    private val i18nService: I18nService,
    configurationService: ConfigurationService
) : BaseViewModel() {

    /**
     * Read once at construction, so a later config change only shows in a new view model. The
     * TypeToken keeps the list's element type, which a plain class would lose.
     */
    val items: List<BurgerMenuItemConfig> =
        configurationService.get(HomeFeatureKeys.ConfigurationKeys.BURGER_MENU_CONFIG.key, object : TypeToken<List<BurgerMenuItemConfig>>() {}.type)

    fun translate(key: String): String = i18nService.getTranslation(key)

    fun onItemClicked(item: BurgerMenuItemConfig) {
        // Pushes into container_home. The title is the translation of the item's text key, not the
        // key itself.
        router.navigateTo(item.route, ForwardNavigationType.FORWARD(containerId = R.id.container_home, title = translate(item.text)))
    }
}
