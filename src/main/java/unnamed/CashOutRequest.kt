package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A page's request to cash out a bet; both ids are echoed back with the answer.
 */
data class CashOutRequest(
    @SerializedName("purchaseId") val purchaseId: String,
    @SerializedName("betId") val betId: String
)
