package com.alnonor.android.feature.realitycheck.entity

import com.google.gson.annotations.SerializedName

/**
 * The user's reality check interval; negative when the user has chosen none.
 */
data class RealityCheckPreferences(@SerializedName("intervalInMinutes") val intervalInMinutes: Int)
