/*
 * Context helpers. getService passes the reified class of T to ContextServices.get. The two
 * withStyledAttributes overloads obtain a TypedArray, run the caller's block with it as receiver,
 * and then recycle it.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

inline fun <reified T> Context.getService(): T = ContextServices.get(this, T::class.java)

fun Context.withStyledAttributes(
    set: AttributeSet? = null,
    attrs: IntArray,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
    block: TypedArray.() -> Unit
) {
    // The platform resolves each attribute from the explicit set first, then the defStyleAttr
    // theme attribute, then defStyleRes. Zero for either default means that source is not used.
    val typedArray = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    typedArray.block()
    typedArray.recycle()
}

fun Context.withStyledAttributes(
    @StyleRes styleRes: Int,
    attrs: IntArray,
    block: TypedArray.() -> Unit
) {
    // This overload reads the attributes straight from the given style resource, with no
    // AttributeSet involved.
    val typedArray = obtainStyledAttributes(styleRes, attrs)
    typedArray.block()
    typedArray.recycle()
}
