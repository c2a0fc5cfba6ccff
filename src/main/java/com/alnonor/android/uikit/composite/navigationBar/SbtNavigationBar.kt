package com.alnonor.android.uikit.composite.navigationBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtImageButton
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show

/**
 * A toolbar with a left action button, a title over a secondary title, and buttons and actions
 * (an icon with a label and a loader) on the right.
 */
class SbtNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    enum class ActionLeft(@DrawableRes val icon: Int, @StringRes val description: Int) {
        BACK(R.drawable.ic_back, R.string.navigation_bar_back),
        CLOSE(R.drawable.ic_close, R.string.navigation_bar_close),
        MENU(R.drawable.ic_menu, R.string.navigation_bar_menu)
    }

    enum class ButtonType(@AttrRes val styleAttr: Int) {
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
            contentDescription = context.getString(action.description)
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

    fun showButton() = findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).show()

    fun hideButton() = findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).hide()

    /**
     * Removes the buttons and actions on the right.
     */
    fun clearActions() {
        findViewById<LinearLayout>(R.id.grp_navigation_bar_buttons).removeAllViews()
        findViewById<LinearLayout>(R.id.grp_navigation_bar_actions).removeAllViews()
    }

    /**
     * Adds an action after the right actions already there, showing [icon] (none for 0); the
     * returned view takes its click listener.
     */
    fun addRightAction(context: Context, @DrawableRes icon: Int): View =
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar_action, findViewById<LinearLayout>(R.id.grp_navigation_bar_actions), false).also {
            if (icon != 0) it.findViewById<SbtImageView>(R.id.img_navigation_bar_action).setImageResource(icon)
            findViewById<LinearLayout>(R.id.grp_navigation_bar_actions).addView(it)
        }

    fun addProfileAction(context: Context, @DrawableRes icon: Int): View =
        addRightAction(context, icon).apply { contentDescription = context.getString(R.string.navigation_bar_profile) }

    private val firstRightAction: View get() = findViewById<LinearLayout>(R.id.grp_navigation_bar_actions).getChildAt(0)

    val firstRightActionLabel: SbtLabel get() = firstRightAction.findViewById(R.id.lbl_navigation_bar_action)

    val firstRightActionLoader: ProgressBar get() = firstRightAction.findViewById(R.id.pb_navigation_bar_action)

    fun setFirstRightActionLoading(loading: Boolean) {
        firstRightActionLoader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setSecondaryTitle(title: String) {
        findViewById<SbtLabel>(R.id.lbl_navigation_bar_secondary_title).text = title
    }

    fun clearSecondaryTitle() = setSecondaryTitle("")

    fun showSecondaryTitle() = findViewById<SbtLabel>(R.id.lbl_navigation_bar_secondary_title).show()

    fun hideSecondaryTitle() = findViewById<SbtLabel>(R.id.lbl_navigation_bar_secondary_title).hide()
}
