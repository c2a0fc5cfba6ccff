/*
 * Builds the ordered user-menu adapter list from a UserMenuSource, looking up every displayed text
 * through translationsDelegate. The source is refreshed first, then the list takes a header, an
 * optional deposit-state block, main items, action items, link groups, app preferences and logout.
 * DividerSpacingItem entries separate these sections. For example, with no deposit state, two main
 * items, one action item and no link groups, it yields ten items: header, divider, two main,
 * divider, action, divider, preferences, divider, logout.
 */
package unnamed

import com.alnonor.android.feature.usermenu.UserMenuKeys
import com.alnonor.android.feature.usermenu.adapter.AppPreferencesItem
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import com.alnonor.android.feature.usermenu.adapter.DividerSpacingItem
import com.alnonor.android.feature.usermenu.adapter.LogoutItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuActionItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuHeaderItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuLinkItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuMainItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuStateItem

class UserMenuItemsMapper(private val translationsDelegate: TranslationsDelegate<String, String>) :
    Mapper<UserMenuSource, List<BaseUserMenuItem>>() {

    /**
     * Turns nested link-group configs into action items the same way top-level action items are
     * built, using the translated title and the raw link.
     */
    private fun List<UserMenuActionConfig>.toActionItems(): List<UserMenuActionItem> {
        return mapTo(ArrayList()) {
            UserMenuActionItem(translationsDelegate[it.titleKey], it.link)
        }
    }

    override fun map(from: UserMenuSource): List<BaseUserMenuItem> {
        val list = ArrayList<BaseUserMenuItem>()

        // refresh runs before any field is read, so depositState and the item lists are read after
        // it.
        from.refresh()
        // Only the button text is translated; the first two header arguments are empty strings.
        list += UserMenuHeaderItem(
            "", "",
            buttonText = translationsDelegate[UserMenuKeys.TranslationKeys.USER_MENU_DEPOSIT_BUTTON_TITLE.key]
        )

        // A present deposit state adds two items, a divider and the state row, so the example
        // above grows to twelve.
        from.depositState?.let {
            list += DividerSpacingItem()
            list += UserMenuStateItem(
                title = translationsDelegate[it.titleKey],
                subtitle = translationsDelegate[it.subtitleKey],
                value = it.value,
                route = it.route
            )
        }
        list += DividerSpacingItem()
        from.mainItems.forEach {
            // Icon, link, type and contentType pass through unchanged, the fourth argument is
            // always empty, and only the title is translated.
            list += UserMenuMainItem(it.icon, translationsDelegate[it.titleKey], it.link, "", type = it.type, contentType = it.contentType)
        }
        list += DividerSpacingItem()
        from.actionItems.forEach {
            list += UserMenuActionItem(translationsDelegate[it.titleKey], it.link)
        }
        list += DividerSpacingItem()
        from.linkItems.forEach {
            // Each group's title is translated, and its nested items become action items through
            // toActionItems.
            list += UserMenuLinkItem(translationsDelegate[it.title], it.items.toActionItems())
        }

        list += AppPreferencesItem(translationsDelegate[UserMenuKeys.TranslationKeys.USER_MENU_APP_PREFERENCES.key])

        list += DividerSpacingItem()
        list += LogoutItem(translationsDelegate[UserMenuKeys.TranslationKeys.USER_MENU_LOGOUT_BUTTON_TEXT.key])

        return list
    }
}
