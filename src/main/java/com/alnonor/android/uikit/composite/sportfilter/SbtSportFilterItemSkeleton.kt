/*
 * Draws a placeholder for a sport filter entry while its content is not yet available, using the
 * same layout as the real item. The icon area shows only the default-tinted background at the
 * themed opacity. The name label is turned into a solid block of the same color, with a minimum
 * width. Everything is set once in the constructor, and nothing changes it later.
 */
package com.alnonor.android.uikit.composite.sportfilter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.R as AppResources
import unnamed.getColorFromAttr

class SbtSportFilterItemSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val iconBackgroundRes = AppResources.drawable.background_sport_view

    private var iconBackgroundColorDefault = -1
    private var sportNameTextColorDefault = -1

    private var iconBackgroundAlpha = 255

    private var iconBackgroundDrawable: Drawable? = null

    init {
        orientation = VERTICAL
        inflate(context, AppResources.layout.layout_sport_view, this)
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        context.theme.resolveAttribute(AppResources.attr.sbtSportFilterItemBackgroundOpacity, outValue, true)
        // The raw integer data of the opacity attribute serves as a 0–255 alpha.
        iconBackgroundAlpha = outValue.data

        // The field is still null at this point, so the background resource is always loaded here.
        iconBackgroundDrawable = iconBackgroundDrawable ?: context.getDrawable(iconBackgroundRes)
        initColors()

        // The label becomes a colored bar. View alpha is a fraction, so a themed opacity of 128
        // gives about 0.5. The minimum width keeps the empty label visible.
        with(findViewById<SbtLabel>(AppResources.id.lbl_sport_name)) {
            setBackgroundColor(iconBackgroundColorDefault)
            alpha = (iconBackgroundAlpha.toFloat()) / 255f
            minWidth = context.resources.getDimensionPixelSize(AppResources.dimen.sport_view_text_min_width)
        }
        findViewById<SbtImageView>(AppResources.id.img_sport_icon).setImageDrawable(createIconDrawable())
    }

    /**
     * Builds a single-layer stack holding only the tinted, translucent background, with no icon or
     * outline.
     */
    private fun createIconDrawable(): Drawable {
        iconBackgroundDrawable?.setTint(iconBackgroundColorDefault)
        iconBackgroundDrawable?.alpha = iconBackgroundAlpha

        return LayerDrawable(arrayOf(iconBackgroundDrawable))
    }

    private fun initColors() {
        iconBackgroundColorDefault =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemIconBackgroundColorDefault)
        sportNameTextColorDefault =
            getColorFromAttr(context, AppResources.attr.sbtSportFilterItemNameTextColorDefault)
    }
}
