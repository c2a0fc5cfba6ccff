/*
 * Switches a window into and out of sticky immersive full screen through the decor view's system
 * UI flags.
 */
package unnamed

import android.view.View
import android.view.Window

@Suppress("DEPRECATION")
fun Window.hideSystemUI() {
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}

@Suppress("DEPRECATION")
fun Window.showSystemUI() {
    // VISIBLE clears every flag that hideSystemUI set.
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
}
