/*
 * Shows a row or column of SbtSelection children built from SelectionItem lists, and passes their
 * clicks to one group listener. setSelections rebuilds all children, updateSelections refreshes
 * children found by oddId, and getSelectedOdds reads back the ids of children in the Selected
 * state. Each child takes the selectionsFormat in force when it is created, so set the format
 * before calling setSelections.
 */
package com.alnonor.android.uikit.composite.selections

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import unnamed.R
import unnamed.SelectionItem
import androidx.core.content.ContextCompat

class SbtGroupedSelection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Changing the format only switches this layout's orientation; children that already exist
     * keep their format.
     */
    var selectionsFormat = SelectionsFormat.EUROPEAN
        set(value) {
            field = value
            // The first format lays selections out in a row, the other two stack them
            orientation = when (value.ordinal) {
                0 -> HORIZONTAL
                1, 2 -> VERTICAL
                else -> throw NoWhenBranchMatchedException()
            }
        }

    var onGroupedSelectionClickListener: ((String, String) -> Unit)? = null

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_grouped_selection)
    }

    fun updateSelections(selections: MutableList<SelectionItem>) {
        if (selections.isEmpty()) {
            return
        }
        // Each item updates at most the first child with the same oddId. Items with an empty id or
        // no matching child are ignored.
        selections.forEach { selectionItem ->
            for (i in 0 until childCount) {
                val selection = getChildAt(i) as SbtSelection
                if (selectionItem.id.isNotEmpty() && selection.oddId == selectionItem.id) {
                    selection.setSelection(selectionItem)
                    break
                }
            }
        }
    }

    fun getSelectedOdds(): List<String> {
        val list = mutableListOf<String>()
        // Ids come back in child order.
        for (i in 0 until childCount) {
            val selection = getChildAt(i) as SbtSelection
            if (selection.state == "Selected") {
                list.add(selection.oddId)
            }
        }
        return list
    }

    fun setSelections(selections: MutableList<SelectionItem>) {
        // An empty list clears the group here, whereas updateSelections returns early on an empty
        // list.
        removeAllViews()

        for (item in selections) {
            addSelection(item)
        }
    }

    private fun addSelection(selectionItem: SelectionItem) {
        val selection = SbtSelection(context).apply {
            // Weight 1 on every child shares the space evenly along the orientation.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f)
            setOrientation(selectionsFormat)
            // The group listener is read at click time, so it can be set after the children exist.
            onSelectionClickListener = { selectionId, state ->
                onGroupedSelectionClickListener?.invoke(selectionId, state)
            }
        }
        selection.setSelection(selectionItem)
        addView(selection)
    }

}
