/*
 * Wraps a bitmap in a BitmapDrawable bound to the given resources.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

fun Bitmap.toDrawable(resources: Resources): BitmapDrawable = BitmapDrawable(resources, this)
