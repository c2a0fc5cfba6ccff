package com.alnonor.android.feature.usermenu.config.type

/**
 * What a line of the user menu's header shows of the user.
 */
enum class HeaderContentType {
    USER_ID, USER_NAME, FULL_NAME
}
