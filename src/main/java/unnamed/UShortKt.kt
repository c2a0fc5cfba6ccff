@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Converts this [Byte] value to [UShort].
 */
@bm5(version = "1.3")
@cl5
@vs5
inline fun Byte.toUShort(): UShort = this.toShort().toUShort()

/**
 * Converts this [Short] value to [UShort].
 */
@bm5(version = "1.3")
@cl5
@vs5
inline fun Short.toUShort(): UShort = UShort(this)

/**
 * Converts this [Int] value to [UShort].
 */
@bm5(version = "1.3")
@cl5
@vs5
inline fun Int.toUShort(): UShort = this.toShort().toUShort()

/**
 * Converts this [Long] value to [UShort].
 */
@bm5(version = "1.3")
@cl5
@vs5
inline fun Long.toUShort(): UShort = this.toShort().toUShort()
