/*
 * A user menu row showing the logout button's text.
 */
package com.alnonor.android.feature.usermenu.adapter

class LogoutItem(val title: String) : BaseUserMenuItem()
