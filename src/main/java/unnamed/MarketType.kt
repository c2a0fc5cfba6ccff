/*
 * Gson-mapped market type with a required id and a nullable name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MarketType(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?
)
