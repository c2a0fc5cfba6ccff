package unnamed

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

/**
 * Builds dynamic shortcuts that reopen [activity] with a VIEW intent whose data is the shortcut's
 * link, so launching one hands its link to the deep-link service.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class ShortcutInfoBuilder(private val activity: Activity) {

    companion object {
        const val EXTRA_SHORTCUT_TITLE = "shortcutTitle"
    }

    private val shortcuts = mutableListOf<ShortcutInfo>()

    fun addShortcut(id: String, link: String, title: String, icon: Bitmap?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), activity, activity.javaClass)
            .putExtra(EXTRA_SHORTCUT_TITLE, title)
        val builder = ShortcutInfo.Builder(activity, id)
            .setShortLabel(title)
            .setIntent(intent)
        // Without a loaded icon the launcher shows its default one.
        icon?.let { builder.setIcon(Icon.createWithBitmap(it)) }
        shortcuts.add(builder.build())
    }

    fun build(): List<ShortcutInfo> = shortcuts.toList()
}
