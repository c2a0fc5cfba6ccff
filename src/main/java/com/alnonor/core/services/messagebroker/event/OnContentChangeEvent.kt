package com.alnonor.core.services.messagebroker.event

import unnamed.BaseEvent

/**
 * Event used for informing that the app should change the displayed content
 *
 * @property contentType the desired content to present
 */
class OnContentChangeEvent(val contentType: ContentType) : BaseEvent() {
    /**
     * Only sport and casino content can be requested, so a when over this enum needs just these
     * two branches.
     */
    enum class ContentType {
        SPORT, CASINO
    }
}
