/*
 * Wraps this PopupMenu in PopupMenuDismissObservable to expose dismiss events as an RxJava
 * Observable of Unit.
 */
package unnamed

import android.widget.PopupMenu
import io.reactivex.Observable as m35

fun PopupMenu.dismisses(): m35<Unit> {
    return PopupMenuDismissObservable(this)
}
