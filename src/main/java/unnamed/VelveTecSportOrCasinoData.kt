/*
 * A Gson model holding a bet permission flag and a sender id, read from fixed JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class VelveTecSportOrCasinoData(
        @SerializedName(value = "canPlaceOrCashoutBet")
        val canPlaceOrCashoutBet: Boolean,
        @SerializedName(value = "senderId")
        val senderId: String)
