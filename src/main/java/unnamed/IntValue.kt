/*
 * Wraps one immutable integer value as a subclass of the shared event base.
 */
package unnamed

class IntValue(val value: Int) : BaseEvent()
