package com.alnonor.android.uikit

import androidx.annotation.StyleRes

/**
 * The uikit theme a feature hands to the screens it builds: the theme style they are drawn with.
 */
data class SbtTheme(@StyleRes val themeResId: Int)
