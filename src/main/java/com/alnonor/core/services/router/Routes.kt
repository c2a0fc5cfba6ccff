/*
 * Fixes the path of each of the 32 routes, listed in alphabetical order of constant name. Every
 * path but TRANSFER's is a slash followed by the constant's name in lower case, with hyphens for
 * underscores. Keep that order when adding a route.
 */
package com.alnonor.core.services.router

/**
 * The app's routes; [path] is what the router registers and navigates to.
 */
enum class Routes(val path: String) {
    BALANCE_BREAKDOWN("/balance-breakdown"),
    BETSLIP("/betslip"),
    CASINO("/casino"),
    DEPOSIT("/deposit"),
    EVENT_DETAILS("/event-details"),
    GEO_COMPLY_FIND_LOCATION("/geo-comply-find-location"),
    HOME("/home"),
    LANDING("/landing"),
    LAST_LOGIN("/last-login"),
    LOG_IN("/log-in"),
    LOG_IN_BIOMETRIC("/log-in-biometric"),
    LOG_IN_FAST("/log-in-fast"),
    LOG_IN_TERMS_CONDITIONS("/log-in-terms-conditions"),
    LOG_IN_TWO_STEP("/log-in-two-step"),
    LOG_IN_TWO_STEP_CODE_EXPIRED("/log-in-two-step-code-expired"),
    LOG_IN_TWO_STEP_TOO_MANY_ATTEMPTS("/log-in-two-step-too-many-attempts"),
    MULTI_STATE_LOCATION_BLOCK("/multi-state-location-block"),
    MULTI_STATE_SELECTOR("/multi-state-selector"),
    NO_CONNECTION("/no-connection"),
    QUICK_BET("/quick-bet"),
    REALITY_CHECK("/reality-check"),
    REGISTER("/register"),
    SETTINGS("/settings"),
    SPLASH("/splash"),
    SPORTS_BOOK("/sports-book"),
    /**
     * Unlike the others, this path does not follow from the constant's name. Reach it through this
     * constant, not through a path built from the name.
     */
    TRANSFER("/balance-transfer"),
    UNDER_MAINTENANCE("/under-maintenance"),
    UPDATE_FORCE("/update-force"),
    UPDATE_SOFT("/update-soft"),
    USER_MENU("/user-menu"),
    USER_MENU_DETAILS("/user-menu-details"),
    VIEW_ALL_SPORTS("/view-all-sports")
}
