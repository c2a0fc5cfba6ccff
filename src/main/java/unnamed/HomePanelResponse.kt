package unnamed

/**
 * panelCode is nullable because the HomePanelCode key may be absent or null.
 */
data class HomePanelResponse(
    @field:JsonKey("HomePanelCode")
    val panelCode: String?
)
