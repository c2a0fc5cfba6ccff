/*
 * Extensions that forward digit-only and trimmed-length checks on a CharSequence to TextUtils.
 */
package unnamed

import android.text.TextUtils

fun CharSequence.isDigitsOnly(): Boolean {
    return TextUtils.isDigitsOnly(this)
}

fun CharSequence.trimmedLength(): Int {
    return TextUtils.getTrimmedLength(this)
}
