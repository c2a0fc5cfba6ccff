/*
 * A ProgressBar subclass with no added behaviour. Its default style comes from the kit's
 * progressBarStyle theme attribute when no defStyleAttr is passed.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import com.alnonor.android.uikit.R as AppResources

class SbtLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AppResources.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

}
