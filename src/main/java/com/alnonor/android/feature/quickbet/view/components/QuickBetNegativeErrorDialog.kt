/*
 * A ConstraintLayout that inflates the negative quick bet error layout, fills its own background
 * with the negative colour and gives the primary button a tint that changes with its enabled
 * state.
 */
package com.alnonor.android.feature.quickbet.view.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.layout_quick_bet_negative_error_dialog.view.btn_primary
import unnamed.R
import unnamed.getColorFromAttr
import unnamed.withAlphaByte

internal class QuickBetNegativeErrorDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 255 × 0.3 = 76.5, a fractional value passed to withAlphaByte for the enabled tint.
         */
        const val tintAlpha = 255f * 0.3f
    }

    init {
        inflate(context, R.layout.layout_quick_bet_negative_error_dialog, this)
        setBackgroundColor(context.getColor(R.color.colorNegative))
        // ColorStateList uses the first state set that matches, so the enabled entry comes first
        // and the negated entry covers the disabled button.
        val colorStates = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
        )

        val colors = intArrayOf(
            context.getColor(R.color.textPrimaryLight).withAlphaByte(tintAlpha),
            context.getColorFromAttr(R.attr.buttonBoundedDisabledBackground),
        )
        btn_primary.backgroundTintList = ColorStateList(colorStates, colors)
    }
}
