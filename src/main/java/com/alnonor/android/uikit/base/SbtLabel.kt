/*
 * An AppCompat text view of the uikit, styled by default from the theme's textViewStyle, as a
 * platform TextView is.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SbtLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
