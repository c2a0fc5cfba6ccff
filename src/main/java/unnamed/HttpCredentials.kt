package unnamed

import com.google.gson.annotations.SerializedName

/** Basic-auth credentials the web view config may give for the site's hosts. */
data class HttpCredentials(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String
)
