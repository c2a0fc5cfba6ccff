/*
 * Mutable user and session data, each field defaulting to empty, zero or false; freeSpinsCount
 * alone may be null, unlike freeBetsCount.
 */
package unnamed

public data class AjaxUserInfo(
    public var userId: String = "",
    public var freeBetsCount: Int = 0,
    public var freeSpinsCount: Int? = null,
    public var loginName: String = "",
    public var sessionToken: String = "",
    public var jwtToken: String = "",
    public var isSelfExcluded: Boolean = false,
    public var selfExclusionDate: String = "",
    public var isTimeouted: Boolean = false,
    public var timeoutedDate: String = "",
)
