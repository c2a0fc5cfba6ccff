/*
 * Gson model of bet-slip selections; the eventId, marketId and selectionId accessors read only the
 * first item and return null when the items list is empty.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class BetSlipSelectionResponse {

    @SerializedName("items")
    val items: List<Selection> = mutableListOf()

    val eventId: String?
        get() = items.getOrNull(0)?.eventId

    val marketId: String?
        get() = items.getOrNull(0)?.marketId

    val selectionId: String?
        get() = items.getOrNull(0)?.selectionId

    data class Selection(@SerializedName("eventId") val eventId: String,
                         @SerializedName("marketId") val marketId: String,
                         @SerializedName("selectionId") val selectionId: String)
}
