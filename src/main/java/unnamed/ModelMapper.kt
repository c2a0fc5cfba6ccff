/*
 * Converts an inbox DTO into a new UserInbox by copying its two counters.
 */
package unnamed

internal class ModelMapper : Mapper<UserInboxDto, UserInbox>()
{
    /**
     * Only total and unread are copied.
     */
    override fun map(from: UserInboxDto): UserInbox
    {
        val inbox = UserInbox()
        inbox.total = from.total
        inbox.unread = from.unread
        return inbox
    }
}
