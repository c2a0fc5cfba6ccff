package com.alnonor.android.feature.sportsbook.entity

import unnamed.MarketTypeId

/**
 * The sportsbook settings of the config page: the sports asked for (all for none), the market
 * columns of an event card, date and time patterns, and the failed connects before an error shows.
 */
data class SportsbookConfig(
    val sportIds: List<String>?,
    val marketTypes: List<MarketTypeId>,
    val dateFormat: String,
    val timeFormat: String,
    val monthNamingName: String?,
    val showParticipantName: Boolean,
    val reconnectionAttemptsBeforeError: Int
)
