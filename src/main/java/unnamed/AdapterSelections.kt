package unnamed

import android.widget.Adapter
import androidx.annotation.CheckResult

/**
 * Delegates to dataChanges, so emissions follow the adapter's data changes.
 */
@CheckResult
public fun <T : Adapter> selections(adapter: T): ValueObservable<T> = adapter.dataChanges()
