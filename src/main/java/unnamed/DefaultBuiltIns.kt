/*
 * Provides built-ins backed by a lock-based storage manager, with one shared static default
 * instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(
        withBuiltInAnnotations: Boolean = true
) : BuiltInsBase(LockBasedStorageManager("DefaultBuiltIns")) {

    companion object {
        @JvmStatic
        val Instance: DefaultBuiltIns = DefaultBuiltIns()
    }

    init {
        // When the flag is false, this constructor never calls initialize.
        if (withBuiltInAnnotations) {
            initialize(false)
        }
    }
}
