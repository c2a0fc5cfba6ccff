/*
 * Names the home screen's config entries and translation keys. Each is looked up by its key
 * string.
 */
package com.alnonor.android.feature.home

import com.alnonor.core.services.i18n.BaseTranslationKeys

class HomeFeatureKeys {

    /**
     * HomeScreenViewModel reads BOTTOM_BAR_CONFIG as a list of BottomBarItem when it starts.
     */
    enum class ConfigurationKeys(val key: String) {
        BOTTOM_BAR_CONFIG("bottomBar"),
        BURGER_MENU_CONFIG("burgerMenu")
    }

    /**
     * Each key is passed to the i18n service, as in the sign-up button's navigation title.
     */
    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        HOME_NAVIGATION_BAR_SIGN_IN_BUTTON_TEXT("home.navigationBar.signIn"),
        HOME_NAVIGATION_BAR_SIGN_UP_BUTTON_TEXT("home.navigationBar.signUp"),
        SESSION_TIMER_LOG_IN_TIME("home.sessionTimer.logInTime")
    }
}
