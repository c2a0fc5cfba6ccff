/*
 * Holds a gradient, a fresh one by default, and an optional image URL.
 */
package unnamed

data class Background(val gradient: Gradient = Gradient(), val imageURL: String?)
