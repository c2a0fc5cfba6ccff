/*
 * A bottom bar button that inflates its layout and starts deselected. setItem stores the item and
 * the base URL that its icon paths are joined to, then redraws in the current selection; select
 * and deselect also redraw. showState alone applies the look, and each change (icon, icon tint,
 * title colour, line, background) happens only when the button is selected and that change's flag
 * is set. Assigning selectionFlags redraws nothing until the next select, deselect or setItem.
 */
package com.alnonor.android.uikit.composite.bottomBar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.loadImage
import com.alnonor.android.uikit.utils.show
import unnamed.BottomBarSelectionChangeFlags
import unnamed.getColorFromAttr

/**
 * A bottom bar button: icon, title and a count badge. What changes on selection is given by
 * [selectionFlags].
 */
class SbtButtonWithBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With every flag false, selecting changes nothing visible, though isSelected is still set.
     */
    var selectionFlags = BottomBarSelectionChangeFlags(false, false, false, false, false)
    var item: BottomBarBaseItem? = null
        private set
    private var baseUrl = ""

    init {
        inflate(context, R.layout.layout_button_with_badge, this)
        // No item is set yet, so only the colours, line and background are drawn; the icon waits
        // for setItem.
        deselect()
    }

    fun setItem(item: BottomBarBaseItem, baseUrl: String) {
        this.item = item
        this.baseUrl = baseUrl
        findViewById<SbtLabel>(R.id.lbl_bottom_bar_title).bindText(item.title)
        showState(isSelected)
    }

    fun select() = showState(true)

    fun deselect() = showState(false)

    /**
     * A badge of 0 or less hides it.
     */
    fun setBadge(badge: Int) {
        findViewById<SbtLabel>(R.id.lbl_badge).bindText(if (badge > 0) badge.toString() else null)
    }

    private fun showState(selected: Boolean) {
        isSelected = selected
        val flags = selectionFlags
        val icon = findViewById<SbtImageView>(R.id.img_bottom_bar_icon)
        item?.let { item ->
            val iconPath = if (selected && flags.iconChanges) item.selectedIcon ?: item.icon else item.icon
            // The path is appended to the base URL as is, for example "img/" and "a.png" give
            // "img/a.png"; with no path, the image loaded before stays.
            iconPath?.let { icon.loadImage(baseUrl + it) }
        }
        icon.imageTintList = ColorStateList.valueOf(stateColor(selected && flags.iconColorChanges))
        findViewById<SbtLabel>(R.id.lbl_bottom_bar_title).setTextColor(stateColor(selected && flags.labelColorChanges))
        findViewById<View>(R.id.bottom_bar_line_indicator).apply { if (selected && flags.lineIndicatorShown) show() else hide() }
        setBackgroundColor(if (selected && flags.backgroundChanges)
            context.getColorFromAttr(R.attr.sbtBottomBarSelectedBackgroundColor) else Color.TRANSPARENT)
    }

    /**
     * Both colours come from theme attributes, so the button follows its context's theme.
     */
    private fun stateColor(selected: Boolean) = context.getColorFromAttr(
        if (selected) R.attr.sbtBottomBarSelectedColor else R.attr.sbtBottomBarDefaultColor)
}
