package unnamed

/**
 * Defaults: clock and timer hidden, time zone UTC.
 */
data class SessionTimerConfig(
        @JsonKey("showClock") val showClock: Boolean = false,
        @JsonKey("showTimer") val showTimer: Boolean = false,
        @JsonKey("timeZone") val timeZone: String = "UTC"
)
