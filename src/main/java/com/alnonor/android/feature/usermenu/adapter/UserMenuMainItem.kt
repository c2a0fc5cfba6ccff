package com.alnonor.android.feature.usermenu.adapter

import com.alnonor.android.feature.usermenu.UserMenuKeys
import com.alnonor.android.feature.usermenu.config.type.MainContentType

/**
 * [value] is filled from the user info by [contentType]; [type] tells what a click does.
 */
class UserMenuMainItem(
    val imageUrl: String,
    val title: String,
    val route: String,
    var value: String,
    val type: UserMenuKeys.TransactionTypes? = null,
    val contentType: MainContentType? = null
) : BaseUserMenuItem()
