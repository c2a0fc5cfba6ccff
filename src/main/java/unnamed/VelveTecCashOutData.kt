/*
 * Cash-out payload mapped by Gson, and each JSON name equals its property name.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class VelveTecCashOutData(
    @SerializedName("canPlaceOrCashoutBet")
    val canPlaceOrCashoutBet: Boolean,

    @SerializedName("purchaseId")
    val purchaseId: String,

    @SerializedName("betId")
    val betId: String
)
