/*
 * Serialized gradient settings; absent fields default to a LINEAR type with an angle of 45.
 */
package unnamed

import unnamed.SerializedName
import com.alnonor.android.uikit.composite.loadingScreen.GradientType

data class Gradient(
    @SerializedName("type")
    val type: GradientType = GradientType.LINEAR,
    @SerializedName("angle")
    val angle: Int = 45
)
