/*
 * Loads a class by name through this loader without initializing it, and returns null when the
 * class is not found.
 */
package unnamed

fun ClassLoader.tryLoadClass(fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
