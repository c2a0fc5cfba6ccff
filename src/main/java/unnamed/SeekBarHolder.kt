/*
 * Abstract holder that exposes a SeekBar, which subclasses supply through view.
 */
package unnamed

import android.widget.SeekBar

abstract class SeekBarHolder {
    abstract val view: SeekBar
}
