/*
 * Keys for the reality check: the configuration entry the dialog reads for its wagering settings,
 * and the translations of the dialog's title, message lines and buttons.
 */
package com.alnonor.android.feature.realitycheck

import com.alnonor.core.services.i18n.BaseTranslationKeys

class RealityCheckKeys {

    enum class ConfigurationKeys(val key: String) {
        REALITY_CHECK_CONFIG_KEY("realityCheck")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        REALITY_CHECK_TITLE("realityCheck.title"),
        REALITY_CHECK_SESSION_TIME("realityCheck.sessionTime"),
        REALITY_CHECK_SPORT_WAGERED("realityCheck.sportWagered"),
        REALITY_CHECK_CASINO_WAGERED("realityCheck.casinoWagered"),
        REALITY_CHECK_CONTINUE("realityCheck.continue"),
        REALITY_CHECK_LOG_OUT("realityCheck.logOut")
    }
}
