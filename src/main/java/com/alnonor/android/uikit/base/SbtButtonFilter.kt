/*
 * Shows a horizontally scrolling row of chips, one per filter entity, inside a chip group inflated
 * from a layout. A map keyed by entity id records what was added: addChips skips ids already
 * present unless adding placeholders, loadChips clears chips and map before adding, and
 * removeChips drops both the entry and its chip. Each real chip stores its entity id as its tag,
 * so setCheckedChip and the checked-change listener can convert between view ids and entity ids.
 * Placeholder chips cannot be checked and have no text or tag, only a minimum width.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import com.alnonor.android.uikit.R as AppResources
import com.google.android.material.chip.ChipDrawable
import unnamed.MainThreadChecker
import unnamed.SbtFilterEntity

class SbtButtonFilter @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Entity per id. Placeholder adds also write here, replacing any earlier entry with the same
     * id.
     */
    private val selections: HashMap<String, SbtFilterEntity> = HashMap()
    /**
     * Full opacity until the theme value read in init replaces it. createChip applies it to every
     * new chip's stroke.
     */
    private var backgroundStrokeAlpha = 255

    init {
        inflate(context, AppResources.layout.layout_button_filter, this)
        val alphaValue = TypedValue()
        // The resolved attribute's data becomes the stroke alpha.
        context.theme.resolveAttribute(AppResources.attr.sbtSportFilterItemBackgroundStrokeOpacity, alphaValue, true)
        this.backgroundStrokeAlpha = alphaValue.data
    }

    /**
     * Reports the checked chip's tag as a string, or "" when the selection is cleared. A checked
     * chip without a tag triggers no callback. Setting a new listener replaces the previous one.
     */
    fun setOnCheckedChipListener(listener: (String) -> Unit) =
            findViewById<ChipGroup>(AppResources.id.chip_group_filter).setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == View.NO_ID) {
                    listener("")
                } else {
                    findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.findViewById<Chip>(checkedId)?.apply {
                        this.tag?.let {
                            listener(this.tag.toString())
                        }
                    }
                }
            }

    /**
     * Example: with ids a and b already present, adding [b, c] creates only c's chip. With
     * isPlaceholder set, every entity gets a chip even if its id repeats.
     */
    fun addChips(chips: List<SbtFilterEntity>, isPlaceholder: Boolean = false) {
        // The true call before the loop and the false call after it bracket all chip additions.
        MainThreadChecker.checkIsOnMainThread(true)
        chips.forEach { kenoChipEntity ->
            if (selections[kenoChipEntity.id] != null && !isPlaceholder) return@forEach

            findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.addView(createChip(kenoChipEntity, isPlaceholder))
            selections[kenoChipEntity.id] = kenoChipEntity
        }
        MainThreadChecker.checkIsOnMainThread(false)
    }

    fun loadChips(chips: List<SbtFilterEntity>, isPlaceholder: Boolean = false) {
        // Views and map are both cleared first, so reloaded ids are not skipped as duplicates.
        findViewById<ChipGroup>(AppResources.id.chip_group_filter).removeAllViews()
        selections.clear()

        addChips(chips, isPlaceholder)
    }

    /**
     * Returns false when no chip has this tag. Otherwise it checks that chip, which fires the
     * checked-change listener, and returns whether the group now reports a checked chip.
     */
    fun setCheckedChip(id: String): Boolean {
        findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.findViewWithTag<Chip>(id)?.also {
            findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.check(it.id)
            return findViewById<ChipGroup>(AppResources.id.chip_group_filter).checkedChipId != View.NO_ID
        }

        return false
    }

    /**
     * Only a map lookup by id. Returns null for unknown or removed ids.
     */
    fun getCheckedEntity(id: String): SbtFilterEntity? = selections[id]

    private fun createChip(sbtFilterEntity: SbtFilterEntity, isPlaceholder: Boolean): Chip {
        val chip = Chip(findViewById<ChipGroup>(AppResources.id.chip_group_filter).context).apply {
            setChipDrawable(ChipDrawable.createFromAttributes(
                    this@SbtButtonFilter.context, null, 0,
                    AppResources.style.ChipStyle
            ).apply {
                // Keeps the style's stroke colour but replaces its alpha with the theme value. A
                // null stroke colour stays null.
                chipStrokeColor = this.chipStrokeColor?.withAlpha(backgroundStrokeAlpha)
            })
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            isClickable = !isPlaceholder
            isCheckable = !isPlaceholder
            isCloseIconVisible = false

            if (!isPlaceholder) {
                text = sbtFilterEntity.name
                tag = sbtFilterEntity.id

            } else minWidth = this.context.resources.getDimensionPixelSize(AppResources.dimen.sbt_selection_min_width)
        }
        // Corner family 0 (rounded) with an 8dp radius truncated to whole pixels. At density 2.75
        // that gives 22px.
        chip.shapeAppearanceModel = chip.shapeAppearanceModel.toBuilder().apply {
            setAllCorners(0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f, chip.context.resources.displayMetrics).toInt().toFloat())
        }.build()
        // ChipGroup.check and the listener work with view ids, so each chip needs a unique one.
        chip.id = View.generateViewId()

        return chip
    }

    /**
     * Only entities present in the map are handled. Chips are found by tag, which only
     * non-placeholder chips carry.
     */
    fun removeChips(sbtFilterEntities: List<SbtFilterEntity>) {
        sbtFilterEntities.forEach { kenoChipEntity ->
            selections[kenoChipEntity.id]?.let {
                selections.remove(it.id)
                findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.findViewWithTag<Chip>(kenoChipEntity.id)?.also {
                    findViewById<ChipGroup>(AppResources.id.chip_group_filter)?.removeView(it)
                }
            }
        }
    }
}
