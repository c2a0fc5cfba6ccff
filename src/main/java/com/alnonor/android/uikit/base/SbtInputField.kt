package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/**
 * The frame of a form field: it holds the field's edit text and gives it its hint.
 */
class SbtInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setHint(hint: String?) {
        (getChildAt(0) as? EditText)?.hint = hint
    }
}
