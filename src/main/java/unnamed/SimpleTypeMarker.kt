/*
 * Marker interface that adds no members of its own to CancellableHandle.
 */
package unnamed

interface SimpleTypeMarker : CancellableHandle
