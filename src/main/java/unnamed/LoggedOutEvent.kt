package unnamed

import com.alnonor.core.services.authentication.entity.LogoutReason

/** Posted once a logout has gone through. */
class LoggedOutEvent(val logoutReason: LogoutReason) : BaseEvent()
