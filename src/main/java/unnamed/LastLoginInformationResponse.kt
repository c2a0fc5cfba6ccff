/*
 * Gson target for a last-login payload: a list of login entries plus net losses, user name and
 * operator, matched by capitalised JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class LastLoginInformationResponse {
    /**
     * With a no-argument constructor, keys missing from the JSON keep these defaults, but an
     * explicit JSON null still sets null.
     */
    @field:SerializedName("LastLogins")
    val listLastLogins: List<Data>? = emptyList()

    @field:SerializedName("NetLosses")
    val netLosses: String? = ""

    @field:SerializedName("UserName")
    val userName: String? = ""

    @field:SerializedName("Operator")
    val operator: String? = ""

    /**
     * Entries have no defaults, so absent keys stay null; the key LastSessionStartTime fills
     * lastSessionStartTimeType.
     */
    data class Data(
            @field:SerializedName("Application")
            val application: String?,
            @field:SerializedName("Country")
            val country: String?,
            @field:SerializedName("DeviceType")
            var deviceType: String?,
            @field:SerializedName("IP")
            val ip: String?,
            @field:SerializedName("LastSessionStartDate")
            val lastSessionStartDate: String?,
            @field:SerializedName("LastSessionStartTime")
            val lastSessionStartTimeType: String?,
            @field:SerializedName("Time")
            val time: String?)
}
