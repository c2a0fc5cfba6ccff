/*
 * Keys for the quick bet feature: one configuration key for its settings, plus the translations of
 * the dialog's labels and of the main button's text in each state.
 */
package com.alnonor.android.feature.quickbet

import com.alnonor.core.services.i18n.BaseTranslationKeys

class QuickBetFeatureKeys {

    enum class ConfigurationKeys(val key: String) {
        QUICK_BET_CONFIG("quickBet")
    }

    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        QUICK_BET_DIALOG_STAKE_LABEL_TEXT("quickbet.stake"),
        QUICK_BET_DIALOG_TO_RETURN_LABEL_TEXT("quickbet.toReturn"),
        /**
         * The binding falls back to this text, and switches to one of the next four by state.
         */
        QUICK_BET_DIALOG_PLACE_BET_BUTTON_TEXT("quickbet.placeBet"),
        QUICK_BET_DIALOG_PLACING_BET_BUTTON_TEXT("quickbet.placingBet"),
        QUICK_BET_DIALOG_BET_PLACED_BUTTON_TEXT("quickbet.betPlaced"),
        QUICK_BET_DIALOG_ACCEPT_ODDS_BUTTON_TEXT("quickbet.acceptOdds"),
        QUICK_BET_DIALOG_LOG_IN_BUTTON_TEXT("quickbet.logIn")
    }
}
