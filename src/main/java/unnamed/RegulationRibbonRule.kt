/*
 * A Gson-mapped rule that pairs a message key with an optional route.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RegulationRibbonRule(
    @SerializedName("messageKey")
    val messageKey: String,
    @SerializedName("route")
    val route: String? = null
)
