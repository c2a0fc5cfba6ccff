/*
 * Wraps an AdapterView in an AdapterSelectionObservable, whose result callers must use, per
 * CheckResult.
 */
package unnamed

import android.widget.Adapter
import android.widget.AdapterView
import androidx.annotation.CheckResult as n
import io.reactivex.Observable as Observable2

@n
fun <T : Adapter> AdapterView<T>.selectionEvents(): Observable2<AdapterViewHolder> =
        AdapterSelectionObservable(this)
