/*
 * An action row of the user menu: its title and route.
 */
package com.alnonor.android.feature.usermenu.adapter

class UserMenuActionItem(val title: String, val route: String) : BaseUserMenuItem()
