/*
 * States that the quick bet binding maps to its button and error views.
 */
package com.alnonor.android.feature.quickbet.entity

enum class QuickBetState {
    DEFAULT, PLACING_BET, SUCCESS, ODDS_CHANGED, LOGIN_REQUIRED, DISABLED
}
