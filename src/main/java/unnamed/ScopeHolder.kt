/*
 * Exposes an Annotations value named scope to implementers.
 */
package unnamed

interface ScopeHolder {
    val scope: Annotations
}
