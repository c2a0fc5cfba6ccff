/*
 * Holds one seek bar as a data event and supplies it as the view the holder base requires.
 */
package unnamed

import android.widget.SeekBar

data class SeekBarStopChangeEvent(
    override val view: SeekBar
) : SeekBarHolder()
