/*
 * Converts a File to a Uri. On API 24 and later it goes through FileProvider with the authority
 * "<packageName>.fileProvider", which must match a declared provider. Older versions get a plain
 * file Uri.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

fun File.toUri(context: Context): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val packageName = context.applicationContext.packageName

        FileProvider.getUriForFile(context, "$packageName.fileProvider", this)
    } else {
        Uri.fromFile(this)
    }
}
