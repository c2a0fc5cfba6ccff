/*
 * Holds bet slip and sports selections, both defaulting to empty lists.
 */
package unnamed

import unnamed.BetSlipSelectionResponse.Selection as SelectionResponse

data class WebSelectionsResponse(
        val betSlipSelections: List<SelectionResponse> = mutableListOf(),
        val sportsSelections: List<SelectionResponse> = mutableListOf()
)
