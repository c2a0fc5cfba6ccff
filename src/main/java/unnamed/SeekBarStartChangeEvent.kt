/*
 * Event holding the SeekBar it concerns, overriding the holder's view.
 */
package unnamed

import android.widget.SeekBar

data class SeekBarStartChangeEvent(
    override val view: SeekBar
) : SeekBarHolder()
