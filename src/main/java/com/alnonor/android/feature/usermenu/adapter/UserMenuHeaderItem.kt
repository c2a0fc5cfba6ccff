package com.alnonor.android.feature.usermenu.adapter

/**
 * The user's title and subtitle are filled in when the user info arrives.
 */
class UserMenuHeaderItem(var title: String, var subtitle: String, val buttonText: String) : BaseUserMenuItem()
