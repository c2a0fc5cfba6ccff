/*
 * Open base class carrying one immutable Int value for subclasses.
 */
package unnamed

open class IntHolder(val value: Int)
