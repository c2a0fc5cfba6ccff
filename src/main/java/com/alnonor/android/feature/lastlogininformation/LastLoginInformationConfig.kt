package com.alnonor.android.feature.lastlogininformation

import com.google.gson.annotations.SerializedName

/** Whether the toast with the previous login's data shows after a login. */
data class LastLoginInformationConfig(
    @SerializedName("enabled") val enabled: Boolean = false
)
