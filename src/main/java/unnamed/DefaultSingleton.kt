/*
 * Provides one shared AbstractBase instance that adds no behaviour of its own.
 */
package unnamed

object DefaultSingleton : AbstractBase()
