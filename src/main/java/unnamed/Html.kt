/*
 * Escapes HTML special characters in a string using Android's TextUtils.htmlEncode.
 */
package unnamed

import android.text.TextUtils

fun String.htmlEncode(): String {
    return TextUtils.htmlEncode(this)
}
