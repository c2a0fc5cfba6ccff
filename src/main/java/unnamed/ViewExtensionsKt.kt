package unnamed

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable

/**
 * Subscribe on and receive [LayoutChangeObservable] for current view
 *
 * @see LayoutChangeObservable
 */
@CheckResult
fun View.layoutChangeEvents(): Observable<ScrollEvent> = LayoutChangeObservable(this)
