/*
 * Marker interface that adds nothing to ScopeHolder.
 */
package unnamed

interface TypeMarker : ScopeHolder
