/*
 * Reads a themed color through the context's getColorFromAttr extension, and reads a dimension
 * from the context's resources.
 */
package unnamed

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

object ColorResolver {

    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = context.getColorFromAttr(attr)

    /**
     * The dimension in pixels.
     */
    fun getDimension(c: Context, @DimenRes id: Int): Float = c.resources.getDimension(id)
}
