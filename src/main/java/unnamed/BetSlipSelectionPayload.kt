package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The selection that a betslip command adds or removes, in the form the betslip's broadcasts
 * carry: a list of items.
 */
class BetSlipSelectionPayload(eventId: String, marketId: String, selectionId: String) {
    @SerializedName("items")
    val items = listOf(BetSlipSelectionResponse.Selection(eventId, marketId, selectionId))
}
