/*
 * Exposes seek bar change events as an RxBinding initial-value observable.
 */
package unnamed

import android.widget.SeekBar
import androidx.annotation.CheckResult as n
import com.jakewharton.rxbinding3.InitialValueObservable as gx2
import unnamed.SeekBarChangeEventObservable as e23
import unnamed.SeekBarHolder as d23

/**
 * This is a lint-checked result, and an initial-value observable emits a current item when
 * subscribed.
 */
@n
fun SeekBar.changeEvents(): gx2<d23> {
    return e23(this)
}
