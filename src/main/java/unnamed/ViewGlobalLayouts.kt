/*
 * Exposes view global layout notifications as an observable of Unit.
 */
package unnamed

import android.view.View
import androidx.annotation.CheckResult as n
import io.reactivex.Observable as m35
import unnamed.GlobalLayoutObservable as nz2

@n
fun View.globalLayouts(): m35<Unit> {
    return nz2(this)
}
