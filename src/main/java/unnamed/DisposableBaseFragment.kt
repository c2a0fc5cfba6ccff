/*
 * Base fragment that holds the view's Rx subscriptions and offers empty hooks for saving and
 * restoring state.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

abstract class DisposableBaseFragment : Fragment() {

    val disposables = CompositeDisposable()

    open fun onSaveState(bundle: Bundle) {}
    open fun onRestoreState(bundle: Bundle) {}

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the composite usable, so subscriptions added for a later
        // view are still tracked.
        disposables.clear()
        super.onDestroyView()
    }
}
