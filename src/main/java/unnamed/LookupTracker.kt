/*
 * Records name lookups by file path, position, scope name and scope kind. Object a is an
 * implementation that does nothing and whose a() reports false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    fun a(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    fun a(): Boolean

    // Tracker that ignores every lookup
    object a : LookupTracker {
        override fun a(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {}

        override fun a(): Boolean = false
    }
}
