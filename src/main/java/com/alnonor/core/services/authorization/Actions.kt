package com.alnonor.core.services.authorization

/**
 * Actions whose permission the authorization config names under actionsPermissions.
 */
enum class Actions(val action: String) {
    PLACE_BET("placeBet"),
    CASH_OUT("cashOut"),
    OPEN_CASINO_GAME("openCasinoGame"),
    SHOW_REALITY_CHECK("showRealityCheck")
}
