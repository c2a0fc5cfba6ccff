/*
 * Built-ins backed by a lock-based storage manager. They are initialized with true during
 * construction and accept all platform-dependent declarations.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class FallbackBuiltIns : BuiltInsBase(LockBasedStorageManager("FallbackBuiltIns")) {
    companion object {
        /**
         * Created once, when the companion object is first loaded.
         */
        val instance: BuiltInsBase = FallbackBuiltIns()
    }

    init {
        initialize(true)
    }

    override val platformDependentDeclarationFilter: PlatformDependentDeclarationFilter.All
        get() = PlatformDependentDeclarationFilter.All
}
