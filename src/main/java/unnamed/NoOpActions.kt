@file:JvmName("NoOpActions")

package unnamed

/**
 * Does nothing.
 */
fun run() = Unit
