package unnamed

import android.view.View

/**
 * Each call creates a new PreDrawObservable bound to this view.
 */
@n
fun View.preDraws(proceedDrawingPass: DeferredValue<Boolean>): Observable3<Unit> = PreDrawObservable(
        this, proceedDrawingPass)
