package com.alnonor.android.uikit.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.SbtTheme

/**
 * A feature hands its theme to a screen through the fragment's arguments; the uikit dialogs read
 * it back to draw themselves with it.
 */
object ThemeResolver {

    private const val ARG_THEME_RES_ID = "sbt_theme_res_id"

    fun applyTheme(fragment: Fragment, theme: SbtTheme?) {
        theme ?: return
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putInt(ARG_THEME_RES_ID, theme.themeResId) }
    }

    /**
     * The theme given with [applyTheme], else the uikit's dialog theme.
     */
    fun resolveTheme(fragment: Fragment): Int =
        fragment.arguments?.getInt(ARG_THEME_RES_ID, 0)?.takeIf { it != 0 } ?: R.style.SbtDialogTheme
}
