/*
 * A ConstraintLayout cell that shows one selection's name and odds, restyles itself from a status
 * string, and animates an up or down arrow when the odds change. setSelection is the entry point:
 * it stores the id, binds the name and applies the status through setOddState. It then compares
 * the new odds text with what the TextView already shows to choose an arrow. setOrientation
 * rebuilds the two text views' constraints, heights and text styles for one of three formats, and
 * it needs this view to already have layout params. state and oddId are lateinit, so setSelection
 * must run before any click reaches the listener.
 */
package com.alnonor.android.uikit.composite.selections

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.alnonor.android.uikit.utils.applyDisabledStyle
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.show
import kotlinx.android.synthetic.main.layout_selection.view.*
import com.alnonor.android.uikit.R as AppResources
import unnamed.SelectionItem
import unnamed.dpToPx
import unnamed.getColorFromAttr
import unnamed.oddsToDouble

class SbtSelection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These strings are compared by equality in the click handler and in setOddState. A status
     * matching none of them leaves the background and colours unchanged, but the view is still
     * enabled.
     */
    companion object {
        const val SUSPENDED_ACTIVE_STATE = "SuspendedActive"
        const val ACTIVE_STATE = "Active"
        const val SUSPENDED_SELECTED_STATE = "SuspendedSelected"
        const val SELECTED_STATE = "Selected"
        const val DISABLED_STATE = "Disabled"
    }

    /**
     * Reading either property before the first setSelection throws
     * UninitializedPropertyAccessException, and that includes a click on a fresh view.
     */
    lateinit var state: String
    lateinit var oddId: String

    var onSelectionClickListener: ((id: String, state: String) -> Unit)? = null

    init {
        inflate(context, AppResources.layout.layout_selection, this)
        // The generated id is what setOrientation uses in its constraints (topToTop = id and the
        // like) to attach the children to this layout.
        id = View.generateViewId()
        initListeners()
    }

    private fun initListeners() {
        setOnClickListener {
            // Suspended and disabled states swallow the click. Active, Selected and any
            // unrecognised status string are passed through.
            if (state != SUSPENDED_ACTIVE_STATE && state != SUSPENDED_SELECTED_STATE && state != DISABLED_STATE) {
                onSelectionClickListener?.invoke(oddId, state)
            }
        }
    }

    private fun oddsDecreased() {
        // isSelected is the View's own selected flag, not SELECTED_STATE. setOddState never sets
        // it, so the selected-variant arrow depends on whoever calls setSelected.
        val icon = if (isSelected) {
            AnimatedVectorDrawableCompat.create(
                context,
                AppResources.drawable.odds_decrease_selected_anim
            )!!
        } else {
            AnimatedVectorDrawableCompat.create(context, AppResources.drawable.odds_decrease_anim)!!
        }

        odds_decrease.setImageDrawable(icon)
        // show is only called when the arrow is not already shown; the new drawable still
        // replaces any running one.
        if (odds_decrease.visibility != View.VISIBLE) {
            odds_decrease.show()
        }
        // Every call builds a fresh drawable, so a repeated change restarts the animation from its
        // first frame. Nothing here hides the arrow afterwards.
        icon.start()
    }

    /**
     * Mirrors oddsDecreased with the increase drawables and the odds_increase view.
     */
    private fun oddsIncreased() {
        val icon = if (isSelected) {
            AnimatedVectorDrawableCompat.create(
                context,
                AppResources.drawable.odds_increase_selected_anim
            )!!
        } else {
            AnimatedVectorDrawableCompat.create(context, AppResources.drawable.odds_increase_anim)!!
        }

        odds_increase.setImageDrawable(icon)
        if (odds_increase.visibility != View.VISIBLE) {
            odds_increase.show()
        }
        icon.start()
    }

    private fun setOddState(newState: String) {
        state = newState
        // Enabling first means only DISABLED_STATE ends with isEnabled false, so moving out of
        // Disabled re-enables the view.
        isEnabled = true
        when (newState) {
            DISABLED_STATE -> {
                background = context.getDrawable(AppResources.drawable.background_odds)
                selection_name.applyDisabledStyle()
                odds_value.applyDisabledStyle()
                isEnabled = false
            }
            ACTIVE_STATE -> {
                background = context.getDrawable(AppResources.drawable.background_odds)
                selection_name.setTextColor(context.getColorStateList(AppResources.color.odds_text_name_color))
                odds_value.setTextColor(context.getColorStateList(AppResources.color.odds_text_value_color))
            }
            SUSPENDED_ACTIVE_STATE -> {
                background = context.getDrawable(AppResources.drawable.background_odds)
                selection_name.setTextColor(context.getColorFromAttr(AppResources.attr.textColorDisabled))
                odds_value.setTextColor(context.getColorFromAttr(AppResources.attr.textColorDisabled))
            }
            SUSPENDED_SELECTED_STATE -> {
                background = context.getDrawable(AppResources.drawable.background_odds_selected)
                selection_name.setTextColor(context.getColor(AppResources.color.textDisabledLight))
                odds_value.setTextColor(context.getColor(AppResources.color.textDisabledLight))
            }
            SELECTED_STATE -> {
                background = context.getDrawable(AppResources.drawable.background_odds_selected)
                selection_name.setTextColor(context.getColor(AppResources.color.white))
                odds_value.setTextColor(context.getColor(AppResources.color.white))
            }
        }
    }

    fun setOrientation(selectionFormat: SelectionsFormat) {

        // dpToPx results are truncated by toInt, so fractional pixels are dropped.
        val margin4Px = context.dpToPx(4).toInt()
        val margin8Px = context.dpToPx(8).toInt()
        val margin12Px = context.dpToPx(12).toInt()

        // Height per format: MATRIX fills the parent, ROW is a fixed 40dp and TABLE wraps its
        // content. Each branch calls requestLayout so the new height is measured.
        when (selectionFormat) {
            SelectionsFormat.MATRIX -> {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                requestLayout()
            }
            SelectionsFormat.ROW -> {
                layoutParams.height = context.dpToPx(40).toInt()
                requestLayout()
            }
            SelectionsFormat.TABLE -> {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
            }
        }

        when (selectionFormat) {
            SelectionsFormat.MATRIX, SelectionsFormat.ROW -> {
                // The name and odds form a packed vertical chain with bias 0.5, so the pair is
                // centred vertically as one block, with the name stacked above the odds.
                selection_name.layoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        topToTop = id
                        bottomToTop = odds_value.id
                        startToStart = id
                        endToEnd = odds_value.id
                        verticalChainStyle = LayoutParams.CHAIN_PACKED
                        verticalBias = 0.5f
                        setMargins(margin8Px, 0, margin8Px, margin4Px)
                    }
                selection_name.gravity = Gravity.CENTER
                odds_value.layoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                        topToBottom = selection_name.id
                        startToStart = id
                        endToEnd = id
                        bottomToBottom = id
                        verticalChainStyle = LayoutParams.CHAIN_PACKED
                        verticalBias = 0.5f
                        setMargins(margin8Px, 0, margin8Px, 0)
                    }
                odds_value.gravity = Gravity.CENTER
            }
            SelectionsFormat.TABLE -> {
                selection_name.layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                        startToStart = id
                        topToTop = id
                        bottomToBottom = id
                        endToStart = odds_value.id
                        setMargins(margin12Px, margin8Px, margin8Px, margin8Px)
                    }

                selection_name.gravity = Gravity.START
                odds_value.layoutParams =
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topToTop = id
                        bottomToBottom = id
                        endToEnd = id
                        setMargins(margin8Px, margin8Px, margin12Px, margin8Px)
                    }

                odds_value.gravity = Gravity.END
            }
        }

        // Text appearances are applied after the layout params. MATRIX and TABLE share the same
        // fonts, and ROW uses a smaller bold face for the odds.
        when (selectionFormat) {
            SelectionsFormat.MATRIX -> {
                selection_name.setTextAppearance(AppResources.style.FontSmall)
                odds_value.setTextAppearance(AppResources.style.FontCaptionBold)
            }
            SelectionsFormat.ROW -> {
                selection_name.setTextAppearance(AppResources.style.FontSmall)
                odds_value.setTextAppearance(AppResources.style.FontSmallBold)
            }
            SelectionsFormat.TABLE -> {
                selection_name.setTextAppearance(AppResources.style.FontSmall)
                odds_value.setTextAppearance(AppResources.style.FontCaptionBold)
            }
        }
    }

    fun setSelection(selectionItem: SelectionItem) {
        oddId = selectionItem.id
        selection_name.bindText(selectionItem.name)

        val newValue = selectionItem.value
        // The status is reapplied on every bind, so colours and enabled state always follow the
        // latest item.
        setOddState(selectionItem.status)

        // odds were not set yet
        if (odds_value.text.isBlank()) {
            // First bind: an empty value shows "--", a value that parses to 0.0 leaves the text
            // blank, and anything else is shown as given. A blank result sends the next bind down
            // this branch too: "0" then "1.50" shows "1.50" with no arrow.
            when {
                newValue.isEmpty() -> {
                    odds_value.text = "--"
                }
                newValue.oddsToDouble() == 0.0 -> {
                    odds_value.text = ""
                }
                else -> {
                    odds_value.text = newValue
                }
            }
        } else {
            val existingOdds = odds_value.text.toString()
            // After the first bind, the new value is written raw, so an empty or zero value is
            // shown as is rather than as "--" or blank.
            odds_value.text = newValue

            // A previous "--" or empty text gives nothing to compare against, so no arrow is
            // shown.
            if (existingOdds.isNotEmpty() && existingOdds != "--") {
                val existingOddDouble = existingOdds.oddsToDouble()
                val newOddDouble = newValue.oddsToDouble()

                // Example: the text was "1.80" and the new value is "2.10". 1.80 < 2.10, so
                // oddsIncreased runs. Equal values start no animation, and any arrow shown earlier
                // stays visible.
                if (existingOddDouble != newOddDouble) {
                    if (existingOddDouble > newOddDouble) {
                        oddsDecreased()
                    } else if (existingOddDouble < newOddDouble) {
                        oddsIncreased()
                    }
                }
            }
        }
    }
}
