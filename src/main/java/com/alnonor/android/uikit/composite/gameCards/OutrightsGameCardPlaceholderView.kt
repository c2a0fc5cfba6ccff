/*
 * Builds a static view whose whole content comes from the layout_outrights_placeholder_card_view
 * layout, inflated once during construction.
 */
package com.alnonor.android.uikit.composite.gameCards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.R

class OutrightsGameCardPlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr){

    init {
        // With attachToRoot set to true, the inflated views become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_outrights_placeholder_card_view, this, true)
    }

}
