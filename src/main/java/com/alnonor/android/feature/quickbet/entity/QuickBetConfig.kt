package com.alnonor.android.feature.quickbet.entity

/**
 * The quick bet settings of the config page: the stakes offered with one tap, and the stake a
 * dialog starts with.
 */
data class QuickBetConfig(val quickStakes: List<Float>, val defaultStake: Float)
