package unnamed

/**
 * Returns a string made of this char followed by [text].
 */
@vs5
public inline fun Char.prepend(text: String): String {
    return this.toString() + text
}

/**
 * Returns `true` if this character is equal to the [other] character, optionally ignoring character case.
 *
 * @param ignoreCase `true` to ignore character case when comparing characters. By default `false`.
 */
public fun Char.equalsIgnoreCase(other: Char, ignoreCase: Boolean = false): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    // Both mappings are compared because some characters agree only in upper case or only in lower
    // case.
    return this.toUpperCase() == other.toUpperCase() || this.toLowerCase() == other.toLowerCase()
}

/**
 * Returns `true` if this character is a UTF-16 surrogate code unit.
 */
public fun Char.isSurrogate(): Boolean {
    // The range covers both high and low surrogates.
    return this in '\uD800'..'\uDFFF'
}
