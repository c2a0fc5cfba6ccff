/*
 * Gson-mapped timer settings; absent fields fall back to clock off, timer off and zone UTC.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SessionTimerConfig(
        @SerializedName("showClock") val showClock: Boolean = false,
        @SerializedName("showTimer") val showTimer: Boolean = false,
        @SerializedName("timeZone") val timeZone: String = "UTC"
)
