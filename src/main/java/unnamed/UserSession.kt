/*
 * Event type derived from BaseEvent, constructed with a user ID string.
 */
package unnamed

class UserSession(userId: String) : BaseEvent()
