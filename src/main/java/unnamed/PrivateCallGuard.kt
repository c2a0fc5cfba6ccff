/*
 * Extensions on any value, including null, that always throw UnsupportedOperationException when
 * called.
 */
package unnamed

fun Any?.rejectDirectCall() {
    throw UnsupportedOperationException("This function can only be used privately")
}

operator fun Any?.invoke() {
    throw UnsupportedOperationException("This function can only be used privately")
}
