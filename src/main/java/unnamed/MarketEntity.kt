/*
 * Holds one market of an event, with current and legacy selection lists.
 */
package unnamed

data class MarketEntity(
    var id: String,
    var eventId: String,
    var selections: List<SelectionItem>,
    val marketTypeId: MarketTypeId?,
    var legacySelections: List<SelectionEntity>,
    var isSuspended: Boolean?
)
