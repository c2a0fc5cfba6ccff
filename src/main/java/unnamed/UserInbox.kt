/*
 * Mutable unread and total counters, both starting at zero.
 */
package unnamed

data class UserInbox(
    var unread: Int = 0,
    var total: Int = 0
)
