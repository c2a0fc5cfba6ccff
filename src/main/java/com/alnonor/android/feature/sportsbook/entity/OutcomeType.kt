/*
 * Outcome kinds, one for each OUTCOME_TYPE value of EventsKey.
 */
package com.alnonor.android.feature.sportsbook.entity

enum class OutcomeType {
    HOME, TIE, AWAY, OVER, UNDER
}
