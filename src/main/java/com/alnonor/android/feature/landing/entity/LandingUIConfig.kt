package com.alnonor.android.feature.landing.entity

import com.google.gson.annotations.SerializedName
import unnamed.LandingButtonConfig

/**
 * What the landing card shows: a text header (logo, title, description) or a custom image, and
 * its buttons. The secondary and skip buttons and the substantiation text are optional.
 */
data class LandingUIConfig(
    @SerializedName("opacity") val opacity: Float = 0f,
    @SerializedName("useTextHeader") val useTextHeader: Boolean = true,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("customImage") val customImage: String? = null,
    @SerializedName("primaryButton") val primaryButton: LandingButtonConfig,
    @SerializedName("secondaryButton") val secondaryButton: LandingButtonConfig? = null,
    @SerializedName("substantiationText") val substantiationText: String? = null,
    @SerializedName("skipButton") val skipButton: LandingButtonConfig? = null
)
