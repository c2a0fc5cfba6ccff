package com.alnonor.android.feature.usermenu.config.type

/**
 * Which value of the user info a main item of the user menu shows.
 */
enum class MainContentType {
    INBOX_TYPE, BALANCE_TYPE, OPEN_BETS_TYPE, FREE_BETS_TYPE, FREE_SPINS_TYPE
}
