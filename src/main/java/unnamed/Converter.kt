/*
 * Converts values of T to and from strings, and supplies a default value.
 */
package unnamed

interface Converter<T> {
    val default: T

    fun parse(value: String): T

    fun format(value: T): String

    fun convert(value: T): T

    fun valueOf(value: String): T
}
