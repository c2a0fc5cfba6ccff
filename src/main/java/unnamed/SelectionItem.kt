package unnamed

/**
 * One selection (outcome) of a market as a selection view shows it: odds [value] as text and
 * [status] one of the SbtSelection states ("Active", "Selected", "Disabled", ...).
 */
data class SelectionItem(
    var id: String,
    var name: String,
    var value: String,
    var status: String
)
