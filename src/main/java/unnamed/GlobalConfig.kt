package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Gson fills homePageBaseUrl from the JSON key of the same name.
 */
data class GlobalConfig(
    @SerializedName("homePageBaseUrl") val homePageBaseUrl: String
)
