package unnamed

import android.widget.SeekBar

/**
 * Each call creates a new e23 wrapping this SeekBar.
 */
@n
fun SeekBar.changeEvents(): gx2<d23> {
    return e23(this)
}
