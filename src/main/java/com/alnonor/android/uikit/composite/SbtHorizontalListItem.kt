/*
 * Composes a title, an optional value, an optional leading icon, a disclosure arrow, a divider and
 * a loading indicator from an inflated layout. It is configured first from XML attributes and
 * later through public setters. Each setter looks up its child by ID on every call rather than
 * caching it. Resource-ID attributes use 0 to mean unset, and the icon, icon colour and divider
 * colour setters return early on 0, so the layout's defaults stay in place.
 */
package com.alnonor.android.uikit.composite

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.base.SbtLoadingIndicator
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.show
import unnamed.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A horizontal listitem that can be used to display list data which has a title and a value. It can also display an icon.
 */
@SuppressLint("ResourceType")
class SbtHorizontalListItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.style.ListItem
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come first, because every setter below finds its child views in the inflated
     * layout.
     */
    init {
        View.inflate(context, R.layout.layout_horizontal_list_item, this)

        // The listItemStyle theme attribute supplies the defaults. The constructor's last
        // argument, R.style.ListItem by default, is the fallback style resource when the theme
        // does not set that attribute.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SbtHorizontalListItem,
            R.attr.listItemStyle,
            defStyleAttr
        ).apply {
            try {
                val itemTitle = getString(R.styleable.SbtHorizontalListItem_listitem_title_text)
                val itemValue = getString(R.styleable.SbtHorizontalListItem_listitem_value_text)
                val iconRes = getResourceId(R.styleable.SbtHorizontalListItem_listitem_icon, 0)
                val iconColorRes = getResourceId(R.styleable.SbtHorizontalListItem_listitem_icon_color, 0)
                val dividerColorRes =
                    getResourceId(R.styleable.SbtHorizontalListItem_listitem_divider_color, 0)
                val titleTextColorRes =
                    getResourceId(R.styleable.SbtHorizontalListItem_listitem_title_text_color, 0)
                val valueBackgroundRes =
                    getResourceId(R.styleable.SbtHorizontalListItem_listitem_value_background, 0)
                val valueTextColorRes =
                    getResourceId(R.styleable.SbtHorizontalListItem_listitem_value_text_color, 0)

                val disclosure = getBoolean(R.styleable.SbtHorizontalListItem_listitem_show_disclosure, false)
                // The divider is shown unless the XML turns it off, while the disclosure arrow
                // stays hidden unless the XML turns it on.
                val divider = getBoolean(R.styleable.SbtHorizontalListItem_listitem_show_divider, true)
                val textAppearance: Int = getResourceId(
                    R.styleable.SbtHorizontalListItem_listitem_title_text_apearance,
                    0
                )
                val viewHeight: Int =
                    getDimensionPixelSize(R.styleable.SbtHorizontalListItem_listitem_height, 0)

                setIcon(iconRes)
                setTitle(itemTitle)
                setValue(itemValue)
                showDisclosure(disclosure)
                // Both colour setters tint the arrow, and setDividerColor runs second. So when
                // both attributes are given, the arrow takes the divider colour and only the icon
                // keeps the icon colour.
                setIconColor(iconColorRes)
                setDividerColor(dividerColorRes)
                showDivider(divider)
                // The text appearance is applied before the explicit colours below, so
                // listitem_title_text_color and listitem_value_text_color override any colour the
                // appearance carries.
                setTextAppearance(textAppearance)

                if (valueBackgroundRes != 0) {
                    findViewById<SbtLabel>(R.id.lbl_value).setBackgroundResource(valueBackgroundRes)
                }

                if (valueTextColorRes != 0) {
                    setValueTextColorRes(valueTextColorRes)
                }

                if (titleTextColorRes != 0) {
                    setTitleTextColor(titleTextColorRes)
                }

                // Sets the inner layout's height to the listitem_height dimension in pixels, which
                // is 0 when the attribute is absent.
                findViewById<ConstraintLayout>(R.id.layout).apply {
                    layoutParams.height = viewHeight
                    requestLayout()
                }
            } finally {
                // Recycling in finally returns the TypedArray even if one of the setters above
                // throws.
                recycle()
            }
        }
    }

    /**
     * Tints the disclosure arrow as well as colouring the divider line, so both show the same
     * colour after this call.
     */
    private fun setDividerColor(@ColorRes res: Int) {

        if (res == 0) {
            return
        }
        findViewById<View>(R.id.divider).setBackgroundColor(context.getColor(res))
        findViewById<SbtImageView>(R.id.iv_arrow).imageTintList =
            ColorStateList.valueOf(
                context.getColor(res)
            )
    }

    /**
     * A zero resource leaves the icon at the visibility the layout gives it. Any other value makes
     * the icon visible before setting the image.
     */
    private fun setIcon(@DrawableRes res: Int) {

        if (res == 0) {
            return
        }
        findViewById<SbtImageView>(R.id.iv_icon).apply {
            visibility = View.VISIBLE
        }.setImageResource(res)
    }

    /**
     * Takes a colour resource ID, unlike setValueTextColor, which takes a resolved colour value.
     */
    private fun setValueTextColorRes(res: Int) {
        findViewById<SbtLabel>(R.id.lbl_value).setTextColor(context.getColor(res))
    }

    fun showDisclosure(show: Boolean) {
        if (show) findViewById<SbtImageView>(R.id.iv_arrow).visibility = View.VISIBLE else findViewById<SbtImageView>(
            R.id.iv_arrow
        )
            .visibility =
            View.GONE
    }

    fun showDivider(isVisible: Boolean) {
        val divider: View = findViewById(R.id.divider)
        if (isVisible) {
            divider.show()
        } else {
            divider.hide()
        }
    }

    fun showValueActionLoader(show: Boolean) {
        if (show) findViewById<SbtLoadingIndicator>(R.id.lbl_progress).apply {
            visibility = View.VISIBLE
        } else findViewById<SbtLoadingIndicator>(R.id.lbl_progress).apply {
            visibility = View.GONE
        }
    }

    /**
     * Returns the label's current text, so after setTitle(null) it still reports the earlier
     * title.
     */
    fun getTitle(): String {
        return findViewById<SbtLabel>(R.id.lbl_title).text.toString()
    }

    /**
     * Null keeps the existing title rather than clearing it.
     */
    fun setTitle(title: String?) {
        if (title == null) return
        findViewById<SbtLabel>(R.id.lbl_title).apply {
            text = title
        }
    }

    /**
     * Zero is ignored. Any other value tints both the icon and the arrow with the same colour.
     */
    fun setIconColor(@ColorRes colorId: Int) {
        if (colorId == 0) return

        findViewById<SbtImageView>(R.id.iv_icon).imageTintList =
            ColorStateList.valueOf(context.getColor(colorId))
        findViewById<SbtImageView>(R.id.iv_arrow).imageTintList =
            ColorStateList.valueOf(context.getColor(colorId))
    }

    /**
     * Applies the same appearance to the title and value labels. An appearance that defines a
     * colour may replace a colour set earlier, so set colours after calling this.
     */
    fun setTextAppearance(textAppearance: Int) {
        findViewById<SbtLabel>(R.id.lbl_title).setTextAppearance(textAppearance)
        findViewById<SbtLabel>(R.id.lbl_value).setTextAppearance(textAppearance)
    }

    /**
     * Expects a colour resource ID and resolves it against the view's context.
     */
    fun setTitleTextColor(colorRes: Int) {
        findViewById<SbtLabel>(R.id.lbl_title).setTextColor(context.getColor(colorRes))
    }

    fun setValue(value: String?) {
        findViewById<SbtLabel>(R.id.lbl_value).bindText(value)
    }

    /**
     * Expects a resolved colour value, not a resource ID.
     */
    fun setValueTextColor(color: Int) {
        findViewById<SbtLabel>(R.id.lbl_value).setTextColor(color)
    }

    /**
     * Makes the icon view visible before loading, so it shows even when no icon resource was set
     * in XML.
     */
    fun loadImageFromUrl(imagePath: String) {
        val vImageView = findViewById<SbtImageView>(R.id.iv_icon).apply {
            show()
        }
        vImageView.loadImage(imagePath)
    }
}
