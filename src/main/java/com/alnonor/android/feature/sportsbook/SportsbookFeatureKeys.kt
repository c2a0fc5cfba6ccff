/*
 * Keys the sportsbook looks up: its configuration sections by name, and the translation keys of
 * its texts, such as the today and tomorrow labels, the home, away, draw, over and under selection
 * names, and the connection error.
 */
package com.alnonor.android.feature.sportsbook

import com.alnonor.core.services.i18n.BaseTranslationKeys

class SportsbookFeatureKeys {

    enum class ConfigurationKey(val key: String) {
        GLOBAL("global"),
        SPORTSBOOK_CONFIG("sportsbook"),
        FOOTER_CONFIG("footer"),
        BETSLIP_CONFIG("betslip")
    }

    /**
     * Implementing BaseTranslationKeys lets each constant go straight to the i18n service's
     * lookup.
     */
    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        SPORTSBOOK_VIEW_ALL_EVENTS("sportsbook.viewAllEvents"),
        SPORTSBOOK_TODAY_KEY("sportsbook.today"),
        SPORTSBOOK_TOMORROW_KEY("sportsbook.tomorrow"),
        SPORTSBOOK_ML_HOME_SELECTION_NAME("sportsbook.selection.home"),
        SPORTSBOOK_ML_AWAY_SELECTION_NAME("sportsbook.selection.away"),
        SPORTSBOOK_ML_DRAW_SELECTION_NAME("sportsbook.selection.draw"),
        SPORTSBOOK_OVER_SELECTION_NAME("sportsbook.selection.over"),
        SPORTSBOOK_UNDER_SELECTION_NAME("sportsbook.selection.under"),
        SPORTSBOOK_CONNECTION_ERROR("sportsbook.connectionError")
    }
}
