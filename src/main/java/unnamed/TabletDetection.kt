/*
 * Reports a tablet only when the screen size class is extra-large and the density is one of the
 * listed buckets.
 */
package unnamed

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.isTabletDevice(): Boolean {
    val screenLayout = resources.configuration.screenLayout
    // Masking keeps only the size bits from the other screenLayout flags.
    if ((screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val dpi = metrics.densityDpi
        // Other densities, such as xxhigh or low, return false even on extra-large screens.
        if (dpi == DisplayMetrics.DENSITY_HIGH || dpi == DisplayMetrics.DENSITY_HIGH
            || dpi == DisplayMetrics.DENSITY_MEDIUM || dpi == DisplayMetrics.DENSITY_TV
            || dpi == DisplayMetrics.DENSITY_XHIGH) {
            return true
        }
    }
    return false
}
