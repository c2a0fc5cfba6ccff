/*
 * Wraps a packed ARGB color int, or on API 26 and above a Color object, in a ColorDrawable.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

fun @receiver:ColorInt Int.toDrawable() = ColorDrawable(this)

@RequiresApi(26)
fun Color.toDrawable() = ColorDrawable(toArgb())
