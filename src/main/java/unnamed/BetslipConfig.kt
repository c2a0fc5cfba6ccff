/*
 * Gson-mapped betslip settings: a required URL and a selection limit that is null when the JSON
 * omits it.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class BetslipConfig(
    @SerializedName("betslipUrl")
    val betslipUrl: String,
    @SerializedName("maxSelectionCount")
    val maxSelectionCount: Int? = null
)
