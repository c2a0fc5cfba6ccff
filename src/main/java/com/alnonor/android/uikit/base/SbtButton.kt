package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.alnonor.android.uikit.R

/**
 * defStyleAttr picks the button's look from a theme attribute, e.g. sbtButtonSecondaryStyle.
 */
class SbtButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr)
