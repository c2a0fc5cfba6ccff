package com.alnonor.android.uikit.composite.navigationBar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toolbar
import com.alnonor.android.uikit.R
import kotlinx.android.synthetic.main.layout_navigation_bar_with_title_button.view.*

/**
 * SbtNavigationBarWithTitleButton.
 *
 * A toolbar that will render regular navigation bar with title button.
 *
 * @constructor
 * @param context context
 * @param attrs attrs
 * @param defStyleAttr defStyleAttr
 */
class SbtNavigationBarWithTitleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Toolbar(context, attrs, defStyleAttr) {

    init {
        // Attaches the layout's views directly to this toolbar, so btn_title and tv_header_title
        // resolve against it.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar_with_title_button, this, true)
        // Removes the toolbar's default start and end insets so the inflated layout spans the full
        // width.
        setContentInsetsAbsolute(0, 0)
    }

    /**
     * Configure title button with its text, an expand icon and a click listener.
     *
     * @param text text
     * @param click click
     */
    fun configureTitleButton(text: String, click: View.OnClickListener) {
        updateTitleButton(text)
        val down: Drawable? = context.getDrawable(R.drawable.ic_expand)
        // setCompoundDrawables draws nothing without bounds. A null drawable leaves the button
        // with text and listener but no icon.
        down?.setBounds(
            0,
            0,
            down.intrinsicWidth,
            down.intrinsicHeight
        )
        down?.setTint(context.getColor(R.color.btn_text_primary_text_color))
        btn_title.setCompoundDrawables(null, null, down, null)
        btn_title.setOnClickListener(click)
    }

    /**
     * Sets header title.
     *
     * @param title title
     */
    fun setTitle(title: String) {
        tv_header_title.text = title
    }

    /**
     * Update title button text.
     *
     * @param text text
     */
    fun updateTitleButton(text: String) {
        btn_title.text = text
    }
}
