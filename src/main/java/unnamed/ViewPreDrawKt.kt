/*
 * Creates a PreDrawObservable for this view and proceedDrawingPass; CheckResult flags callers that
 * ignore it.
 */
package unnamed

import android.view.View
import androidx.annotation.CheckResult as n
import io.reactivex.Observable as Observable3

@n
fun View.preDraws(proceedDrawingPass: DeferredValue<Boolean>): Observable3<Unit> = PreDrawObservable(
        this, proceedDrawingPass)
