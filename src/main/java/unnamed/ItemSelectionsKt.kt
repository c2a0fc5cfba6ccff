package unnamed

import android.widget.Adapter
import android.widget.AdapterView

/**
 * CheckResult flags callers that discard the observable instead of subscribing to it.
 */
@CheckResult
fun <T : Adapter> AdapterView<T>.itemSelections(): InitialValueObservable<Int> =
    AdapterViewItemSelectionObservable(this)
