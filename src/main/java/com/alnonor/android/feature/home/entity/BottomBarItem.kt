package com.alnonor.android.feature.home.entity

import com.alnonor.android.uikit.composite.bottomBar.BottomBarBaseItem
import com.google.gson.annotations.SerializedName

/**
 * A tab of the home screen's bottom bar: the route its stack starts from, with the title (a
 * translation key until the bar shows it) and icons of a bar item.
 */
class BottomBarItem(@SerializedName("route") val route: String) : BottomBarBaseItem()
