/*
 * Holds a gradient's type and angle, which default to LINEAR and 45.
 */
package unnamed

import com.alnonor.android.uikit.composite.loadingScreen.GradientType

data class Gradient(
  val type: GradientType = GradientType.LINEAR,
  val angle: Int = 45
)
