/*
 * Declares a marker type that extends km6 and adds no members.
 */
package unnamed

interface CancellableHandle : km6
