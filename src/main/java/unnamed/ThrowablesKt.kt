package unnamed

/**
 * This method looks up the hierarchy with comparing exception class names.
 */
fun Throwable.isProcessCanceledException(): Boolean {
    var clazz: Class<*>? = this.javaClass
    do {
        // Matching by name lets this work when that class cannot be loaded.
        if (clazz!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        clazz = clazz.superclass
    } while (clazz != null)

    return false
}

/**
 * Rethrows [exception] unchanged; never returns normally.
 */
fun throwUnchecked(exception: Throwable): RuntimeException {
    // The return type lets callers write "throw throwUnchecked(e)".
    throw exception
}
