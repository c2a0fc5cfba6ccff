/*
 * Replaces the alpha channel of a packed ARGB color int while keeping its red, green and blue,
 * taking alpha either as a fraction or as a 0–255 value.
 */
package unnamed

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Float): Int {
    require(alpha in 0.0..1.0) { "Alpha channel should be in the range [0,1]" }

    // For example, 0.5 becomes 127.5, which withAlphaByte truncates to 127.
    return withAlphaByte(alpha * 255.0f)
}

@ColorInt
fun @receiver:ColorInt Int.withAlphaByte(alpha: Float): Int {
    require(alpha in 0f..255f) { "Alpha channel should be in the range [0,255]" }

    return Color.argb(alpha.toInt(), Color.red(this), Color.green(this), Color.blue(this))
}
