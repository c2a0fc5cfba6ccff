package unnamed

import android.view.View
import androidx.databinding.BindingAdapter

/** The bindings' "visible" attribute: shown when true, gone when false. */
object VisibilityBindingAdapter {
    @JvmStatic
    @BindingAdapter("visible")
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
