/*
 * Carries a single enabled flag as an event built on BaseEvent.
 */
package unnamed

class BooleanState(val enabled:Boolean): BaseEvent()
