package unnamed

import android.widget.TextView

/**
 * Each call returns a new TextChangesObservable bound to this TextView.
 */
fun TextView.textChanges(): gx2<CharSequence> {
    return TextChangesObservable(this)
}
