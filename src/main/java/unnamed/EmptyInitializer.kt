/*
 * Offers a static initialize call that does nothing and returns Unit.
 */
package unnamed

object EmptyInitializer {
    @JvmStatic
    fun initialize() = Unit
}
