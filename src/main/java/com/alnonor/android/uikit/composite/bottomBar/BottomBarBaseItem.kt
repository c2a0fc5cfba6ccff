package com.alnonor.android.uikit.composite.bottomBar

/**
 * What a bottom bar button shows: a title and icon image paths (relative to the base URL given to
 * SbtBottomBar.loadItems), with another icon for the selected state.
 */
open class BottomBarBaseItem(
    open var title: String? = null,
    open val icon: String? = null,
    open val selectedIcon: String? = null
)
