package com.alnonor.android.feature.home.entity

import com.alnonor.android.uikit.composite.bottomBar.BottomBarBaseItem
import com.google.gson.annotations.SerializedName

/**
 * A tab of the home screen's bottom bar: the route its stack starts from and its title (a
 * translation key until the bar shows it).
 */
class BottomBarItem(
    @SerializedName("route") val route: String,
    @SerializedName("title") override var title: String?,
    @SerializedName("icon") override val icon: String? = null,
    @SerializedName("selectedIcon") override val selectedIcon: String? = null
) : BottomBarBaseItem(title, icon, selectedIcon)
