package com.alnonor.android.feature.realitycheck.entity

import com.google.gson.annotations.SerializedName
import unnamed.WageringInfoConfig

/**
 * The reality check's configuration: whether it runs, where the user's interval and wagering are
 * read, and the interval in minutes when the user has none.
 */
data class RealityCheckConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean = false,
    @SerializedName("interval") val interval: Int = 0,
    @SerializedName("intervalUrl") val intervalUrl: String = "",
    @SerializedName("defaultIntervalInMinutes") val defaultIntervalInMinutes: Int = 0,
    @SerializedName("wageringInfo") val wageringInfo: WageringInfoConfig? = null
)
