package unnamed

/**
 * Every field is nullable, so callers must handle null even though the defaults are empty.
 */
class LastLoginInformationResponse {
    @field:jw2("LastLogins")
    val listLastLogins: List<Data>? = emptyList()

    @field:jw2("NetLosses")
    val netLosses: String? = ""

    @field:jw2("UserName")
    val userName: String? = ""

    @field:jw2("Operator")
    val operator: String? = ""

    /**
     * deviceType is the only var, so it can be reassigned after construction.
     */
    data class Data(
            @field:jw2("Application")
            val application: String?,
            @field:jw2("Country")
            val country: String?,
            @field:jw2("DeviceType")
            var deviceType: String?,
            @field:jw2("IP")
            val ip: String?,
            @field:jw2("LastSessionStartDate")
            val lastSessionStartDate: String?,
            @field:jw2("LastSessionStartTime")
            val lastSessionStartTimeType: String?,
            @field:jw2("Time")
            val time: String?)
}
