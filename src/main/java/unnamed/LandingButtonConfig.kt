/*
 * Gson reads a landing button's label and style from the JSON keys text and style.
 */
package unnamed

import com.alnonor.android.feature.landing.entity.LandingButtonStyle
import com.google.gson.annotations.SerializedName

data class LandingButtonConfig(
    @SerializedName("text") val text: String,
    @SerializedName("style") val style: LandingButtonStyle
)
