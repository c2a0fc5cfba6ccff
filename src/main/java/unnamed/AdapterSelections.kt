/*
 * Returns the adapter's dataChanges() stream as an initial-value observable typed to the adapter.
 */
package unnamed

import android.widget.Adapter
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable as ValueObservable

@CheckResult
public fun <T : Adapter> selections(adapter: T): ValueObservable<T> = adapter.dataChanges()
