/*
 * Gson-mapped configuration that holds the socket base URL read from the JSON key socketBaseUrl.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GlobalConfig5(
        @SerializedName("socketBaseUrl")
        val socketBaseUrl: String
) {
    override fun toString(): String = "GlobalConfig(socketBaseUrl=$socketBaseUrl)"
}
