package com.alnonor.android.uikit.composite.navigationBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtImageButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show

/**
 * A toolbar with a left action button, a title and buttons on the right.
 */
class SbtNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    enum class ActionLeft(@DrawableRes val icon: Int) {
        BACK(R.drawable.ic_back),
        CLOSE(R.drawable.ic_close),
        MENU(R.drawable.ic_menu)
    }

    enum class ButtonType(@AttrRes val styleAttr: Int) {
        PRIMARY(R.attr.sbtButtonPrimaryStyle),
        SECONDARY(R.attr.sbtButtonSecondaryStyle)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this, true)
        setContentInsetsAbsolute(0, 0)
    }

    /**
     * Shows the action's icon on the left; the returned button takes the action's click listener.
     */
    fun setLeftAction(action: ActionLeft): View =
        findViewById<SbtImageButton>(R.id.btn_navigation_bar_left).apply {
            setImageResource(action.icon)
            show()
        }

    // Toolbar's constructor may set a title before the layout is inflated.
    override fun setTitle(title: CharSequence?) {
        findViewById<SbtLabel>(R.id.lbl_navigation_bar_title)?.text = title
    }

    override fun getTitle(): CharSequence? = findViewById<SbtLabel>(R.id.lbl_navigation_bar_title)?.text

    /**
     * Adds a button after the right buttons already there; the returned button takes its click
     * listener.
     */
    fun addRightButton(context: Context, text: String, type: ButtonType): SbtButton =
        SbtButton(context, null, type.styleAttr).also {
            it.text = text
            findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).addView(it)
        }

    /**
     * Shows the right buttons' group only while it holds buttons.
     */
    fun update() {
        findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).apply {
            if (childCount > 0) show() else hide()
        }
    }
}
