package com.alnonor.android.feature.realitycheck.entity

import com.google.gson.annotations.SerializedName

/**
 * What the user has wagered in this session, on sports and in the casino, in the user's currency.
 */
data class WageringInfoResponse(
    @SerializedName("sportWagered") val sportWagered: Double = 0.0,
    @SerializedName("casinoWagered") val casinoWagered: Double = 0.0,
    @SerializedName("currency") val currency: String? = null
)
