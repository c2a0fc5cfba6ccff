package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * The colour a theme attribute holds, whether it is a colour value or a colour (state list)
 * resource.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data
    else ContextCompat.getColor(this, value.resourceId)
}

@ColorInt
@JvmName("getColorFromAttrOf")
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = context.getColorFromAttr(attr)

/**
 * The resource id a theme attribute points to, e.g. the drawable of selectableItemBackground.
 */
fun Context.resolveThemeAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

fun Context.dimension(@DimenRes id: Int): Float = ColorResolver.getDimension(this, id)
