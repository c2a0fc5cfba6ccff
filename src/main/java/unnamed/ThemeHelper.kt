package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonor.android.R
import com.alnonor.android.uikit.SbtTheme

/**
 * Hands a feature's theme to the fragments it builds: the theme style travels in the fragment's
 * arguments and the fragment draws itself with it.
 */
object ThemeHelper {

    private const val THEME_KEY = "themeResId"

    fun applyTheme(fragment: Fragment, theme: SbtTheme?) {
        if (theme == null) return
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putInt(THEME_KEY, theme.themeResId)
    }

    /**
     * The style set by [applyTheme], else [default] (the app theme).
     */
    fun getThemeResId(fragment: Fragment, default: Int = R.style.AppTheme): Int =
        fragment.arguments?.getInt(THEME_KEY, 0)?.takeIf { it != 0 } ?: default
}
