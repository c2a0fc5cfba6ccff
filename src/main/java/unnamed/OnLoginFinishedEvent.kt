/*
 * An event carrying the login token and optional initial user info, which can be posted through
 * MessageBroker.
 */
package unnamed

/**
 * initialUserInfo stays null unless it is supplied.
 */
data class OnLoginFinishedEvent(
        val token: String,
        val initialUserInfo: ArrayList<*>? = null)
    : BaseEvent()
