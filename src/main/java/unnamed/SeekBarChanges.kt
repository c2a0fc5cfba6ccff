package unnamed

import android.widget.SeekBar
import com.jakewharton.rxbinding3.InitialValueObservable as ValueObservable

/**
 * Create an observable of progress change events for [SeekBar].
 *
 * @param this@changes SeekBar to observer.
 * @return Observable of change events for `seekBar`.
 */
fun SeekBar.changes(): ValueObservable<Int> {
    // null applies no filter, so both user and programmatic changes are emitted.
    return SeekBarChangeObservable(this, null)
}

/**
 * Create an observable of progress changes events for [SeekBar]
 * for all system driven / programmatic change events.
 *
 * @param this@systemChanges SeekBar to observer.
 * @return Observable of change events for `seekBar`.
 */
fun SeekBar.systemChanges(): ValueObservable<Int> {
    // false keeps only changes not made by the user.
    return SeekBarChangeObservable(this, false)
}

/**
 * Create an observable of progress change events for [SeekBar]
 * for all user driven change events.
 *
 * @param this@userChanges SeekBar to observer.
 * @return Observable of change events for `seekBar`.
 */
fun SeekBar.userChanges(): ValueObservable<Int> {
    // true keeps only changes made by the user.
    return SeekBarChangeObservable(this, true)
}
