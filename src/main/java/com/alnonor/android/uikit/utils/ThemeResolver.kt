package com.alnonor.android.uikit.utils

import androidx.fragment.app.Fragment
import com.alnonor.android.uikit.R
import unnamed.ThemeHelper

/**
 * The uikit dialogs draw themselves with the theme a feature handed their fragment
 * ([ThemeHelper.applyTheme]).
 */
object ThemeResolver {

    /**
     * The theme given with [ThemeHelper.applyTheme], else the uikit's dialog theme.
     */
    fun resolveTheme(fragment: Fragment): Int = ThemeHelper.getThemeResId(fragment, R.style.SbtDialogTheme)
}
