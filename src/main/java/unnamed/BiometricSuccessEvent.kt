/*
 * An event type with no data of its own, built on BaseEvent.
 */
package unnamed

class BiometricSuccessEvent : BaseEvent()
