package com.alnonor.android.feature.usermenu.adapter

/**
 * Opens the details screen, which lists [actionItems].
 */
class UserMenuLinkItem(val title: String, val actionItems: List<UserMenuActionItem>) : BaseUserMenuItem()
