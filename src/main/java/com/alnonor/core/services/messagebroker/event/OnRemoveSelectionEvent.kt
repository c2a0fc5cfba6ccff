package com.alnonor.core.services.messagebroker.event

import unnamed.BaseEvent

/**
 * A selection removed from the betslip: by a page, the betslip page or the native sportsbook.
 */
class OnRemoveSelectionEvent(
    val source: Source,
    val eventId: String,
    val marketId: String,
    val selectionId: String
) : BaseEvent() {

    enum class Source {
        WEB, BETSLIP, NATIVE
    }
}
