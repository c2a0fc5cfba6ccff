/*
 * Gson-mapped settings with two URLs; the enabled flag defaults to false, is private, and is read
 * only through isConfigEnabled.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class VelveTecConfiguration (
        @SerializedName("isEnabled") private val isEnabled: Boolean = false,
        @SerializedName("velveTecApiUrl") val velveTecApiUrl: String,
        @SerializedName("publicIpUrl") val publicIpUrl: String
) {
    val isConfigEnabled: Boolean
        get() = isEnabled
}
