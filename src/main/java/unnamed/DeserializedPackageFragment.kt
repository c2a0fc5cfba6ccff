/*
 * Abstract package fragment that keeps its storage manager and answers name checks from its member
 * scope, while subclasses supply P() and a(vh6).
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope

abstract class DeserializedPackageFragment(fqName: vd6, val storageManager: fj6,
                                           module: v26
) : d56(module, fqName) {

    abstract fun P(): th6

    open fun a(name: zd6): Boolean {
        val scope = C()
        // Only a DeserializedMemberScope whose d() contains the name gives true.
        return scope is DeserializedMemberScope && scope.d().contains(name)
    }

    abstract fun a(p0: vh6)
}
