/*
 * Menu entry subtype with no data; it only marks its position in the list.
 */
package com.alnonor.android.feature.usermenu.adapter

class DividerSpacingItem: BaseUserMenuItem()
