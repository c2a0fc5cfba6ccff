/*
 * A ConstraintLayout that, when constructed from code or XML, inflates the quick bet error dialog
 * layout into itself and adds no further behaviour.
 */
package com.alnonor.android.feature.quickbet.view.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.R

internal class QuickBetErrorDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_quick_bet_error_dialog, this)
    }
}
