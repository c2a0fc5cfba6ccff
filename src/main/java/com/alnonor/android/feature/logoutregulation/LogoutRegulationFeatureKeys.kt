/*
 * Names the logout regulation configuration block and the translation keys for its dialog's title,
 * message and button.
 */
package com.alnonor.android.feature.logoutregulation

import com.alnonor.core.services.i18n.BaseTranslationKeys

class LogoutRegulationFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        /**
         * Its flag decides at each logout whether the dialog shows.
         */
        LOGOUT_REGULATION_CONFIG("logoutRegulation")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        RESPONSIBLE_GAMBLING_TITLE("logoutRegulation.dialog.title"),
        RESPONSIBLE_GAMBLING_MESSAGE("logoutRegulation.dialog.message"),
        RESPONSIBLE_GAMBLING_BUTTON("logoutRegulation.dialog.button")
    }
}
