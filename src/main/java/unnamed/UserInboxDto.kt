package unnamed

/** The player API's inbox message count. */
data class UserInboxDto(val total: Int, val unread: Int)
