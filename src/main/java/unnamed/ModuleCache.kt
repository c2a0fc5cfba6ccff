/*
 * Caches one ReflectModule per class loader behind weak references, so a module can be garbage
 * collected while live lookups still share it. A lookup returns the cached module if it is still
 * reachable; otherwise it builds one and publishes it with putIfAbsent, retrying when another
 * thread's entry turns out to be already collected.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.safeClassLoader

private val moduleCache: ConcurrentMap<ClassLoaderKey, WeakReference<ReflectModule>> = ConcurrentHashMap()

internal fun Class<*>.getOrCreateModule(): ReflectModule {
    val classLoader = this.safeClassLoader
    val key = ClassLoaderKey(classLoader)
    var reference = moduleCache[key]

    if (reference != null) {
        val existingModule = reference.get()
        if (existingModule != null) {
            return existingModule
        }
        moduleCache.remove(key, reference)
    }

    val newModule = ReflectModule.create(classLoader)
    try {
        while (true) {
            reference = moduleCache.putIfAbsent(key, WeakReference(newModule))
            if (reference == null) {
                return newModule
            }
            val existingModule = reference.get()
            if (existingModule != null) {
                return existingModule
            }
            // Removes the collected entry only if it is unchanged, then retries the insert.
            moduleCache.remove(key, reference)
        }
    } finally {
        // Runs on every exit path, including returns inside the loop.
        key.setClassLoader(null)
    }
}

internal fun clearCache() {
    moduleCache.clear()
}
