/*
 * An ImageButton subclass that adds no behaviour, giving the kit its own image button type.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class SbtImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {

}
