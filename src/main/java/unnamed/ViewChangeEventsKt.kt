/*
 * Wraps the receiver ViewGroup in a ViewChangesObservable; @CheckResult warns when the returned
 * Observable is ignored.
 */
package unnamed

import android.view.ViewGroup
import androidx.annotation.CheckResult
import io.reactivex.Observable
import unnamed.ViewHierarchyEvent as ViewChangeEvent

@CheckResult
fun ViewGroup.changeEvents(): Observable<ViewChangeEvent> {
    return ViewChangesObservable(this)
}
