package com.alnonor.android.uikit.composite.gameCards

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract fun clearSelections()

    /** Called when the list takes the card off screen; a card with running work stops it here. */
    open fun onViewDetached() {}
}
