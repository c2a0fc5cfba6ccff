/*
 * Reacts to a tag callback by starting the app's launch intent with the message under the
 * "pushMessage" extra. Nothing happens if the context was collected or no launch intent exists.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

object PushMessageLauncher : TagCallback {
    override fun onTag(message: String?, ref: WeakReference<Context>) {
        val context = ref.get()
        if (context != null) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                putExtra("pushMessage", message)
            }
            intent?.let { context.startActivity(it) }
        }
    }
}
