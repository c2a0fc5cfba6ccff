/*
 * An AppCompat image view of the uikit; its zero defStyleAttr means it takes no default style from
 * the theme.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SbtImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
