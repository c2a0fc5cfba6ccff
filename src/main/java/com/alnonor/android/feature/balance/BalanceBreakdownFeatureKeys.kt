/*
 * Holds the string keys that the balance breakdown looks up in its configuration and translations.
 * Code refers to the enum constants, and only the strings in parentheses are the lookup keys.
 */
package com.alnonor.android.feature.balance

import com.alnonor.core.services.i18n.BaseTranslationKeys

class BalanceBreakdownFeatureKeys {

    /**
     * Keys of the configuration sections read under "balanceBreakdown" and "routes".
     */
    enum class ConfigurationKeys(val key: String) {
        BALANCE_BREAKDOWN_CONFIG("balanceBreakdown"),
        ROUTES_CONFIG("routes")
    }

    /**
     * Each constant overrides key from BaseTranslationKeys, so it can be passed where a
     * translation key is expected, as the binding does with getTranslation. The ring-fenced titles
     * sit under "balanceBreakdown.ringfence".
     */
    enum class TranslationKeys(override val key: String) : BaseTranslationKeys {
        BALANCE_BREAKDOWN_TOTAL_TITLE("balanceBreakdown.total"),
        BALANCE_BREAKDOWN_SINGLE_BALANCE_TITLE("balanceBreakdown.single.balance"),
        BALANCE_BREAKDOWN_SINGLE_BONUS_TITLE("balanceBreakdown.single.bonus"),
        BALANCE_BREAKDOWN_SPORT_REAL_BALANCE_TITLE("balanceBreakdown.sport.real"),
        BALANCE_BREAKDOWN_SPORT_BONUS_BALANCE_TITLE("balanceBreakdown.sport.bonus"),
        BALANCE_BREAKDOWN_CASINO_REAL_BALANCE_TITLE("balanceBreakdown.casino.real"),
        BALANCE_BREAKDOWN_CASINO_BONUS_BALANCE_TITLE("balanceBreakdown.casino.bonus"),
        BALANCE_BREAKDOWN_SPORT_REAL_BALANCE_RINGFENCE_TITLE("balanceBreakdown.ringfence.sport.real"),
        BALANCE_BREAKDOWN_SPORT_BONUS_BALANCE_RINGFENCE_TITLE("balanceBreakdown.ringfence.sport.bonus"),
        BALANCE_BREAKDOWN_CASINO_REAL_BALANCE_RINGFENCE_TITLE("balanceBreakdown.ringfence.casino.real"),
        BALANCE_BREAKDOWN_CASINO_BONUS_BALANCE_RINGFENCE_TITLE("balanceBreakdown.ringfence.casino.bonus"),
        BALANCE_BREAKDOWN_FREE_BETS_TITLE("balanceBreakdown.freeBets"),
        BALANCE_BREAKDOWN_FREE_SPINS_TITLE("balanceBreakdown.freeSpins"),
        BALANCE_BREAKDOWN_DEPOSIT_BUTTON("balanceBreakdown.button.deposit"),
        BALANCE_BREAKDOWN_TRANSFER_BUTTON("balanceBreakdown.button.transfer")
    }
}
