package unnamed

import android.view.View

/** The bindings' "visible" attribute: shown when true, gone when false. */
object VisibilityBindingAdapter {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
