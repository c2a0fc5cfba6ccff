/*
 * Draws one sport filter entry: a vertical layout inflated with an icon image and a name label.
 * The icon is a stacked drawable of an outline, a tinted background and an inset sport icon, with
 * tint and alpha chosen by the selected state. The constructor reads the name, icon and background
 * from XML attributes or falls back to defaults, then resolves opacities and colors from the theme
 * before the first draw. setSelected and setSportIcon rebuild the stacked drawable from the
 * current fields, and setSportName changes only the label text.
 */
package com.alnonor.android.uikit.composite.sportfilter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.R as AppResources
import unnamed.getColorFromAttr

class SbtSportFilterItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Pixel sizes from dimension resources, used to work out the icon and outline insets in
     * createIconDrawable.
     */
    private val iconBackgroundSize =
        resources.getDimensionPixelSize(AppResources.dimen.sport_view_icon_background_size)
    private val iconSize = resources.getDimensionPixelSize(AppResources.dimen.sport_view_icon_size)
    private val iconBackgroundStrokeSize =
        resources.getDimensionPixelSize(AppResources.dimen.sport_view_icon_stroke_width)
    private val defaultIconRes = AppResources.drawable.ic_all_sports
    private val defaultIconBackgroundRes = AppResources.drawable.background_sport_view
    /**
     * Loaded once and reused as the bottom layer of every stacked drawable that is built.
     */
    private val iconBackgroundOutline: Drawable? =
        context.getDrawable(AppResources.drawable.background_sport_view_outline)

    /**
     * Placeholder values until initColors replaces them with the themed colors.
     */
    private var iconBackgroundColorSelected = -1
    private var iconBackgroundColorDefault = -1
    private var iconColorSelected = -1
    private var iconColorDefault = -1
    private var sportNameTextColorSelected = -1
    private var sportNameTextColorDefault = -1
    /**
     * Alphas on the 0–255 scale; the constructor overwrites them with the themed opacities.
     */
    private var iconBackgroundAlpha = 255
    private var backgroundStrokeAlpha = 255
    private val fullAlpha = 255
    private var sportName: String? = null
    /**
     * Holds the state that isSelected and setSelected use in place of the View's own selected
     * flag.
     */
    private var selected: Boolean = false

    private var iconDrawable: Drawable? = null
    private var iconBackgroundDrawable: Drawable? = null

    var type: String? = null

    init {
        orientation = VERTICAL
        inflate(context, AppResources.layout.layout_sport_view, this)
        // Attributes exist only when the view is inflated from XML. mutate() gives each drawable
        // its own state, so tinting it does not change other drawables loaded from the same
        // resource.
        attrs?.let {
            with(context.obtainStyledAttributes(it, AppResources.styleable.SbtSportFilterItem)) {
                sportName = getString(AppResources.styleable.SbtSportFilterItem_sportName)
                iconDrawable = getDrawable(AppResources.styleable.SbtSportFilterItem_sportIcon)?.mutate()
                iconBackgroundDrawable =
                    getDrawable(AppResources.styleable.SbtSportFilterItem_sportIconBackground)?.mutate()
                recycle()
            }
        }
        // One TypedValue is reused for all three lookups. The borderless selectable background
        // gives the whole item touch feedback.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        context.theme.resolveAttribute(AppResources.attr.sbtSportFilterItemBackgroundOpacity, outValue, true)
        // The attribute's raw integer data is used directly as a 0–255 alpha.
        iconBackgroundAlpha = outValue.data
        context.theme.resolveAttribute(AppResources.attr.sbtSportFilterItemBackgroundStrokeOpacity, outValue, true)
        backgroundStrokeAlpha = outValue.data

        // Defaults cover both a missing attribute and construction without attributes.
        if (iconDrawable == null) iconDrawable = context.getDrawable(defaultIconRes)?.mutate()
        iconBackgroundDrawable = iconBackgroundDrawable ?: context.getDrawable(defaultIconBackgroundRes)?.mutate()
        // Must run before showIconAndName, because createIconDrawable tints with the color fields.
        initColors()
        showIconAndName()
    }

    private fun updateSportName(name: String?) {
        val label = findViewById<SbtLabel>(AppResources.id.lbl_sport_name)
        label.bindText(name)
    }

    /**
     * Tints the stored drawables in place, then wraps them in new inset and layer drawables. Each
     * state change therefore gets a new stack built from the same icon and background instances.
     */
    private fun createIconDrawable(): Drawable {
        if (selected) {
            iconBackgroundDrawable?.setTint(iconBackgroundColorSelected)
            // A selected background is fully opaque, while the default state uses the themed
            // opacity.
            iconBackgroundDrawable?.alpha = fullAlpha
            iconDrawable?.setTint(iconColorSelected)
            iconBackgroundOutline?.alpha = backgroundStrokeAlpha
        } else {
            iconBackgroundDrawable?.setTint(iconBackgroundColorDefault)
            iconBackgroundDrawable?.alpha = iconBackgroundAlpha
            iconDrawable?.setTint(iconColorDefault)
            iconBackgroundOutline?.alpha = backgroundStrokeAlpha
        }

        // Half the size difference is applied to each side. For example, a 40 px background and a
        // 24 px icon give an 8 px inset on all four sides.
        val inset = (iconBackgroundSize - iconSize) / 2
        val inIcon = InsetDrawable(iconDrawable, inset)
        // Insets the outline by the stroke width on every side.
        val inIconBackgroundOutline = InsetDrawable(iconBackgroundOutline, iconBackgroundStrokeSize)

        // Layers from bottom to top: outline, background, icon
        return LayerDrawable(arrayOf(inIconBackgroundOutline, iconBackgroundDrawable, inIcon))
    }

    private fun initColors() {
        iconBackgroundColorDefault =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemIconBackgroundColorDefault)
        iconBackgroundColorSelected =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemIconBackgroundColorSelected)

        iconColorDefault = getColorFromAttr(context, AppResources.attr.sbtSportFilterItemIconColorDefault)
        iconColorSelected = getColorFromAttr(context, AppResources.attr.sbtSportFilterItemIconColorSelected)

        sportNameTextColorDefault =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemNameTextColorDefault)
        sportNameTextColorSelected =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemNameTextColorSelected)
    }

    /**
     * Used once during construction. It also sets the label text, which updateSelection leaves
     * untouched.
     */
    private fun showIconAndName() {
        findViewById<SbtImageView>(AppResources.id.img_sport_icon).setImageDrawable(createIconDrawable())
        findViewById<SbtLabel>(AppResources.id.lbl_sport_name).setTextColor(sportNameTextColor)

        updateSportName(sportName)
    }

    private fun updateSelection() {
        findViewById<SbtImageView>(AppResources.id.img_sport_icon).setImageDrawable(createIconDrawable())
        findViewById<SbtLabel>(AppResources.id.lbl_sport_name).setTextColor(sportNameTextColor)
    }

    /**
     * Worked out on each read, so it always matches the current selection.
     */
    private val sportNameTextColor: Int
        get() = if (selected) sportNameTextColorSelected
        else sportNameTextColorDefault

    override fun isSelected(): Boolean {
        return selected
    }

    /**
     * Does not call the superclass. The new state is shown right away by rebuilding the icon and
     * recoloring the label.
     */
    override fun setSelected(selected: Boolean) {
        this.selected = selected
        updateSelection()
    }

    /**
     * The new icon is tinted for the current selection state. The label is left unchanged.
     */
    fun setSportIcon(@DrawableRes newIcon: Int) {
        iconDrawable = context.getDrawable(newIcon)?.mutate()
        findViewById<SbtImageView>(AppResources.id.img_sport_icon).setImageDrawable(createIconDrawable())
    }

    /**
     * The name is stored as well as shown, keeping the field in step with the label.
     */
    fun setSportName(name: String?) {
        sportName = name
        updateSportName(name)
    }
}
