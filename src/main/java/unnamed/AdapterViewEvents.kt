package unnamed

import android.widget.Adapter
import android.widget.AdapterView
import io.reactivex.Observable
import unnamed.AdapterViewItemClickEvent as ItemClickEvent

/**
 * Create an observable of item click events on a [AdapterView].
 *
 * @param this@itemClickEvents AdapterView to observe.
 * @return Observable of item click adapterViewEvents for this view.
 */
fun <T : Adapter> AdapterView<T>.itemClickEvents(): Observable<ItemClickEvent> {

    // A new observable is built on every call; nothing is cached per view.
    return AdapterItemClickObservable<T>(this)
}
