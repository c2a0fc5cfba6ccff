package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Filled by Gson from the "homePageBaseUrl" key.
 */
data class GlobalConfig(
        @SerializedName("homePageBaseUrl") val homePageBaseUrl: String
)
