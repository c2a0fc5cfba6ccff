/*
 * Immutable width and height pair, compared and hashed by value.
 */
package unnamed

data class GlideSize(val width: Int, val height: Int)
