/*
 * Gradient spec mapped by Gson from "type" and "angle", defaulting to LINEAR and 45.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.alnonor.android.uikit.composite.loadingScreen.GradientType

data class Gradient(@SerializedName("type") val type: GradientType = GradientType.LINEAR,
                    @SerializedName("angle") val angle: Int = 45)
