package com.alnonor.android.feature.usermenu

import com.alnonor.core.services.i18n.BaseTranslationKeys

class UserMenuKeys {

    enum class ConfigurationKey(val key: String) {
        USER_MENU_CONFIG("userMenu"),
        ROUTES_CONFIG("routes")
    }

    /**
     * The multi-state boot stores the state picked under the same name.
     */
    enum class StorageKeys(val key: String) {
        KEY_CURRENT_STATE_ID("current_state")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        USER_MENU_TITLE("userMenu.title"),
        USER_MENU_DEPOSIT_BUTTON_TITLE("userMenu.button.deposit"),
        USER_MENU_ACCOUNT_STATE_TITLE("userMenu.accountState"),
        USER_MENU_APP_PREFERENCES("userMenu.appPreferences"),
        USER_MENU_LOGOUT_BUTTON_TEXT("userMenu.button.logout")
    }

    /**
     * What a main item of the menu does when clicked, where it does more than open its link.
     */
    enum class TransactionTypes {
        DEPOSIT, TRANSFER
    }
}
