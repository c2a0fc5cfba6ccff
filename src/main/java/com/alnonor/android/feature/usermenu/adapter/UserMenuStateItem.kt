/*
 * A user menu row: title, subtitle, shown value and route.
 */
package com.alnonor.android.feature.usermenu.adapter

class UserMenuStateItem(val title: String, val subtitle: String, val value: String, val route: String) : BaseUserMenuItem()
