package com.alnonor.core.services.impl.webView.entity.sbMsgBus

import com.google.gson.annotations.SerializedName

/**
 * A page's request to place a bet, from the sportsbook or the casino.
 */
data class PlaceBetResponse(@SerializedName("senderIdType") val senderIdType: SenderIdType?) {

    enum class SenderIdType {
        Sport, Casino
    }
}
