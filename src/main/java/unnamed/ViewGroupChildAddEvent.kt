/*
 * Event pairing a ViewGroup with its added child; toString prints a label that differs from the
 * class name.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

data class ViewGroupChildAddEvent(override val view: ViewGroup, override val child: View) : ViewHierarchyEvent() {
    override fun toString(): String = "ViewGroupHierarchyChildViewAddEvent(view=$view, child=$child)"
}
