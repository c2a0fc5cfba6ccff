/*
 * Gson maps the "/deposit" and "/balance-transfer" JSON keys onto deposit and transfer route
 * strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RoutesConfig(
    @SerializedName("/deposit")
    val depositRoute: String,
    @SerializedName("/balance-transfer")
    val transferRoute: String
)
