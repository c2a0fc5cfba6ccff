/*
 * String extensions that build a Regex from the receiver, with no option, one option or a set of
 * options.
 */
package unnamed

@InlineOnly
internal inline fun String.toRegex(option: RegexOption): Regex = Regex(this, option)
@InlineOnly
internal inline fun String.toRegex(): Regex = Regex(this)
@InlineOnly
internal inline fun String.toRegex(options: Set<RegexOption>): Regex = Regex(this, options)
