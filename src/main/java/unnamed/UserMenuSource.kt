package unnamed

import com.alnonor.android.feature.usermenu.config.UserMenuConfig

/** What the user menu's items are mapped from. */
typealias UserMenuSource = UserMenuConfig
