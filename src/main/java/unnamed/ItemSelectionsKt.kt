/*
 * Gives an AdapterView's selected position as an InitialValueObservable of Int, built by
 * AdapterViewItemSelectionObservable over this view.
 */
package unnamed

import android.widget.Adapter
import android.widget.AdapterView
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable

@CheckResult
fun <T : Adapter> AdapterView<T>.itemSelections(): InitialValueObservable<Int> =
    AdapterViewItemSelectionObservable(this)
