/*
 * Something that exposes a Scope through a read-only scope property.
 */
package unnamed

interface ScopeProvider2 {
    val scope: Scope
}
