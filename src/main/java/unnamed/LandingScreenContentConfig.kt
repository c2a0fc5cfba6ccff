/*
 * Gson fills a landing screen's optional background image and its UI configuration from the JSON
 * keys backgroundImage and ui.
 */
package unnamed

import com.alnonor.android.feature.landing.entity.LandingUIConfig
import com.google.gson.annotations.SerializedName

data class LandingScreenContentConfig(
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("ui") val uiConfig: LandingUIConfig
)
