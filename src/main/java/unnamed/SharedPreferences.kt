package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences

/**
 * Extension of shared preference for easy usage of edit
 */
@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    // commit writes synchronously and its result is ignored. apply writes in the background.
    if (commit)
        editor.commit()
    else
        editor.apply()
}
