/*
 * Attach and detach Observables for a view, differing only in the boolean flag passed.
 */
package unnamed

import android.view.View
import io.reactivex.Observable

fun View.attaches(): Observable<Unit> = ViewAttachObservable(this, true)

fun View.detaches(): Observable<Unit> = ViewAttachObservable(this, false)
