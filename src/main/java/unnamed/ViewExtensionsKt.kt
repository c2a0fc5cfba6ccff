package unnamed

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.ViewLayoutChangeEvent as ScrollEvent

/**
 * Subscribe on and receive [LayoutChangeObservable] for current view
 *
 * @see LayoutChangeObservable
 */
@CheckResult
fun View.layoutChangeEvents(): Observable<ScrollEvent> = LayoutChangeObservable(this)
