/*
 * Extension that exposes an adapter's data changes as an initial-value observable.
 */
package unnamed

import android.widget.Adapter
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable as CheckedObservable

@CheckResult
fun <T : Adapter> T.dataChanges(): CheckedObservable<T> =
        AdapterDataChanges(this)
