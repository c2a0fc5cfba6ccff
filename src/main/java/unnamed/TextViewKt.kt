/*
 * Extension exposing a TextView's text changes as an InitialValueObservable stream.
 */
package unnamed

import android.widget.TextView
import com.jakewharton.rxbinding3.InitialValueObservable as gx2

fun TextView.textChanges(): gx2<CharSequence> {
    return TextChangesObservable(this)
}
