package unnamed

import android.widget.PopupMenu

/**
 * Wraps this menu in a PopupMenuDismissObservable that emits Unit values.
 */
fun PopupMenu.dismisses(): m35<Unit> {
    return PopupMenuDismissObservable(this)
}
