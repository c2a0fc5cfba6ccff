/*
 * Username and password pair that Gson maps under the keys username and password.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HttpCredentials(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String
)
