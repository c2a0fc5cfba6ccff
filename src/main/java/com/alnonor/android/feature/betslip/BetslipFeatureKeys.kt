/*
 * Holds the betslip feature's translation key for the betslip title.
 */
package com.alnonor.android.feature.betslip

import com.alnonor.core.services.i18n.BaseTranslationKeys

class BetslipFeatureKeys {

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        BETSLIP_TITLE("betslip.title")
    }
}
