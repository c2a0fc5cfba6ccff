/*
 * Records drawing into this Picture. endRecording runs even if block throws, and the same Picture
 * is returned.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Picture

inline fun android.graphics.Picture.record(width: Int, height: Int, block: Canvas.() -> Unit): Picture {
    val canvas = beginRecording(width, height)
    try {
        block.invoke(canvas)
    } finally {
        endRecording()
    }
    return this
}
