/*
 * Session clock and timer display settings, with both flags off and the time zone set to "UTC" by
 * default.
 */
package unnamed

import unnamed.SerializedName

data class SessionTimerConfig(
    @SerializedName("showClock")
    val showClock: Boolean = false,
    @SerializedName("showTimer")
    val showTimer: Boolean = false,
    @SerializedName("timeZone")
    val timeZone: String = "UTC"
)
