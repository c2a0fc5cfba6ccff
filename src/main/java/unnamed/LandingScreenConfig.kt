/*
 * Configures the landing screen: how often it is shown, its default content, and optional separate
 * content for new users, which stays null unless supplied.
 */
package unnamed

import com.alnonor.android.feature.landing.entity.LandingScreenDisplayFrequency
import com.google.gson.annotations.SerializedName

data class LandingScreenConfig(
    @SerializedName("display") val displayFrequency: LandingScreenDisplayFrequency,
    @SerializedName("defaultConfig") val defaultConfig: LandingScreenContentConfig,
    @SerializedName("newUserConfig") val newUserConfig: LandingScreenContentConfig? = null
)
