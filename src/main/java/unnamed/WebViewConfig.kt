/*
 * Gson-mapped web view settings holding optional HTTP credentials read from httpCredentials.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WebViewConfig(
    @SerializedName("httpCredentials")
    val httpCredentials: HttpCredentials?
)
