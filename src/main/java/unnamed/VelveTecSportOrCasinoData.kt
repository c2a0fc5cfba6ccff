package unnamed

/**
 * Neither field has a default, so Kotlin callers must pass both.
 */
data class VelveTecSportOrCasinoData(
        @jw2(value = "canPlaceOrCashoutBet")
        val canPlaceOrCashoutBet: Boolean,
        @jw2(value = "senderId")
        val senderId: String)
