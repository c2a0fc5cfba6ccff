/*
 * A single-line, single-selection chip group that creates one checkable chip per string and
 * identifies chips by that string, stored as their content description. When the uniformChipWidth
 * attribute is set, fixLayoutParams splits the group width evenly between the chips. It runs after
 * loadChips if a width is already known, and on every size change. setEnabled remembers the
 * checked chip while disabled and restores it when enabled again. getCheckedChip and
 * setSelectedChip read and set the selection by text.
 */
package com.alnonor.android.uikit.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import com.alnonor.android.uikit.R as AppResources
import com.google.android.material.chip.ChipDrawable
import unnamed.dpToPx

@SuppressLint("RestrictedApi")
class SbtButtonSelection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0) : ChipGroup(
    context, attrs, defStyleAttr
) {

    /**
     * Divisor in fixLayoutParams. It is set from the last loadChips call.
     */
    private var chipsCount = 0
    private var uniformChipWidth = false
    /**
     * 0 before any disable and NO_ID after a restore. Both mean nothing to restore.
     */
    private var checkedChipIdCache = 0

    init {
        isSingleSelection = true
        isSingleLine = true
        // This spacing is subtracted when computing uniform chip widths.
        chipSpacingHorizontal = context.dpToPx(12).toInt()
        attrs?.also {
            with(context.obtainStyledAttributes(it, AppResources.styleable.SbtButtonSelection, defStyleAttr, 0)) {
                uniformChipWidth = getBoolean(AppResources.styleable.SbtButtonSelection_uniformChipWidth, false)
                recycle()
            }
        }
    }

    private fun fixLayoutParams(chipGroupWidth: Int) {
        // No chips loaded yet: nothing to size
        if (chipsCount == 0) return
        val sh = chipSpacingHorizontal
        // Example: width 1000px, 3 chips, spacing 36px gives (1000 - 2*36) / 3 = 309px. Integer
        // division drops the remainder.
        val singleChipWidth = ((chipGroupWidth - (chipsCount - 1) * sh) / chipsCount)
        for (i in 0 until childCount) {
            getChildAt(i).layoutParams = ViewGroup.LayoutParams(singleChipWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun loadChips(chipData: List<String>) {
        // Stored for fixLayoutParams, which runs on size changes and after loading chips.
        chipsCount = chipData.size
        // Old chips and their checked state are discarded.
        removeAllViews()
        if (!chipData.isEmpty()) {
            chipData.indices.forEach { i ->
                Chip(context).also {
                    it.setChipDrawable(ChipDrawable.createFromAttributes(
                            context, null, 0, AppResources.style.ChipStyle))
                    it.layoutParams=ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    it.shapeAppearanceModel = it.shapeAppearanceModel.toBuilder().apply {
                        setAllCorners(0, TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f, it.context.resources.displayMetrics).toInt().toFloat()) }.build()
                    it.isClickable = true
                    it.isCheckable = true
                    it.text = chipData[i]
                    // The content description is the key used by getCheckedChip and
                    // setSelectedChip.
                    it.contentDescription = chipData[i]
                    it.gravity = Gravity.CENTER_HORIZONTAL
                    addView(it)
                }
            }
        }
        // Before the first layout the width is 0. onSizeChanged applies uniform widths later.
        if (uniformChipWidth && width > 0) {
            fixLayoutParams(width)
        }
    }

    /**
     * Checking NO_ID clears the single selection.
     */
    fun deselectAllChips() = check(View.NO_ID)
    /**
     * Both NO_ID and 0 count as no selection.
     */
    fun getCheckedChip(): String? = if (this.checkedChipId == View.NO_ID || this.checkedChipId == 0) {
        null
    } else {
        this.findViewById<Chip>(this.checkedChipId)?.contentDescription.toString()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (uniformChipWidth && w > 0) {
            fixLayoutParams(w)
            // The chips' layout params changed during a size change, so a new layout pass is
            // requested.
            invalidate()
            requestLayout()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        for (i in 0 until childCount) {
            getChildAt(i).isClickable = enabled
        }

        if (!enabled) {
            // The cache is overwritten only when something is checked. A second disable therefore
            // keeps the earlier cached id.
            if (this.checkedChipId != View.NO_ID) checkedChipIdCache = this.checkedChipId
            deselectAllChips()
        } else {
            // Re-checking fires the group's checked-change handling. The cache is then reset so a
            // later enable restores nothing.
            if (checkedChipIdCache != View.NO_ID && checkedChipIdCache != 0) check(checkedChipIdCache)
            checkedChipIdCache = View.NO_ID
        }
    }

    fun setSelectedChip(value: String) {
        for (i in 0 until childCount) {
            (getChildAt(i) as Chip).apply {
                // Every chip whose description matches is checked. With single selection, the last
                // match stays checked.
                if (this.contentDescription == value) {
                    check(id)
                }
            }
        }
    }
}
