/*
 * A user menu row showing the app preferences title.
 */
package com.alnonor.android.feature.usermenu.adapter

class AppPreferencesItem(val title: String) : BaseUserMenuItem()
