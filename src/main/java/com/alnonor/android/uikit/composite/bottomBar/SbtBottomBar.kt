package com.alnonor.android.uikit.composite.bottomBar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import unnamed.BottomBarSelectionChangeFlags
import unnamed.R

/**
 * Bottom navigation bar with up to MAX_BUTTONS weighted buttons. It tracks one selected button and
 * hides itself while the soft keyboard is open.
 */
class SbtBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_BUTTONS = 5
    }

    private var currentlySelected: SbtButtonWithBadge? = null
    private var onItemClickListener: OnBottomBarItemClickListener<BottomBarBaseItem>? = null
    private val itemSelectionChangeFlags: BottomBarSelectionChangeFlags
    private var keyboardListenerUnregistar : Unregistrar? = null

    interface OnBottomBarItemClickListener<out T : BottomBarBaseItem> {
        /**
         * @param position Item position based on the original [List<T>] that would get injected through
         * [SbtBottomBar.loadItems] method.
         */
        fun <T> onItemClick(position: Int, item: T)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, this, true)
        val resources = getContext().resources
        // Selection flags are read once here, and every button created by loadItems shares this
        // same instance.
        itemSelectionChangeFlags = BottomBarSelectionChangeFlags(
            resources.getBoolean(R.bool.sbtBottomBarLabelColorChanges),
            resources.getBoolean(R.bool.sbtBottomBarIconColorChanges),
            resources.getBoolean(R.bool.sbtBottomBarIconChanges),
            resources.getBoolean(R.bool.sbtBottomBarHasLineIndicator),
            resources.getBoolean(R.bool.sbtBottomBarBackgroundChanges)
        )
    }

    /**
     * Clearing the reference lets a later select of the same button take effect again.
     */
    fun deselect() {
        currentlySelected?.deselect()
        currentlySelected = null
    }

    fun select(index: Int) {
        if (findViewById<LinearLayout>(R.id.buttons_container).childCount > 0) {
            val wantedView =
                findViewById<LinearLayout>(R.id.buttons_container).getChildAt(index)
            // An out-of-range index gives a null child, which fails the type check, so nothing
            // changes.
            if (wantedView is SbtButtonWithBadge && currentlySelected != wantedView) {
                wantedView.select()
                currentlySelected?.deselect()
                currentlySelected = wantedView
            }
        }
    }

    override fun onDetachedFromWindow() {
        onItemClickListener = null
        keyboardListenerUnregistar?.unregister()
        super.onDetachedFromWindow()
    }

    /**
     * Sets menu item badge.
     * @param item Item to be compared by reference with the item of each button.
     * @param badge Badge count to be set for the item.
     * @param T Any class extending [BottomBarBaseItem].
     */
    fun <T: BottomBarBaseItem> setBadge(item: T, badge: Int) {
        if (findViewById<LinearLayout>(R.id.buttons_container).childCount > 0) {
            val count: Int = findViewById<LinearLayout>(R.id.buttons_container).childCount
            // The range includes count, and getChildAt then returns null, which the nullable type
            // and the type check absorb.
            for (i in 0..count) {
                val v: View? = findViewById<LinearLayout>(R.id.buttons_container).getChildAt(i)
                if (v is SbtButtonWithBadge) {
                    // Matching is by reference, so an equal but distinct item instance gets no
                    // badge.
                    if (v.item === item) {
                        v.setBadge(badge)
                    }
                }
            }
        }
    }

    fun setDimVisibility(visible: Boolean) {
        findViewById<View>(R.id.bottom_menu_dim).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets menu item click listener. Listener will contain [BottomBarBaseItem], that can be casted
     * to the object holding additional information about the item.
     */
    fun <T : BottomBarBaseItem> setOnItemClickListener(itemClickListener: OnBottomBarItemClickListener<T>) {
        onItemClickListener = itemClickListener
    }

    /**
     * Loads menu items into menu bar. Creates buttons inside a linear layout per
     * provided item and assigns listeners.
     * @param content: List of items to be loaded into the bottom bar. Will be limited to a
     * maximum of 5.
     * @param baseUrl Base URL handed to each button along with its item.
     */
    fun <T : BottomBarBaseItem> loadItems(
        content: List<T>,
        baseUrl: String
    ) {
        findViewById<LinearLayout>(R.id.buttons_container).removeAllViews()
        // This copy keeps truncation from altering the caller's list. For example, 7 items lose
        // indices 5 and 6, leaving 5.
        val items: MutableList<T> = content.toMutableList()

        if (items.size > MAX_BUTTONS) {
            items.subList(MAX_BUTTONS, items.size).clear()
        }

        for (item in items) {
            val button = SbtButtonWithBadge(context)
            button.selectionFlags = itemSelectionChangeFlags
            button.setItem(item, baseUrl)
            button.setOnClickListener { view: View? ->
                onItemClickListener?.onItemClick(items.indexOf(item), item)
                select(view as SbtButtonWithBadge)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Equal weights split the container evenly among the buttons.
            params.weight = 1f
            button.layoutParams = params
            findViewById<LinearLayout>(R.id.buttons_container).addView(button)
        }
        keyboardListenerUnregistar?.unregister()
        // This requires the view's context to be an Activity, otherwise the cast throws.
        keyboardListenerUnregistar = KeyboardVisibilityEvent.registerEventListener(context as Activity) { isOpen ->
            visibility = if (isOpen) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Identity check means tapping the already-selected button only fires the listener.
     */
    private fun select(button: SbtButtonWithBadge) {
        if (currentlySelected !== button) {
            currentlySelected?.deselect()
            button.select()
            currentlySelected = button
        }
    }
}
