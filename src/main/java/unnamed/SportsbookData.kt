package unnamed

import com.alnonor.android.feature.sportsbook.entity.OutcomeType
import com.google.gson.annotations.SerializedName

/**
 * Looks a value up by a key, e.g. a translation by its key.
 */
interface TranslationsDelegate<P, R> {
    operator fun get(param: P): R
}

/** A request to the sportsbook socket; replies and later updates carry its [id]. */
data class RpcRequest(val id: String, val method: String, val params: Map<String, Any>)

/** A message of the sportsbook socket: the [id] of the request it answers and its [result]. */
data class Response<T>(val id: String? = null, val result: T? = null)

/** A market type: its config [id], the id the socket gives it, and the id of its live form. */
data class MarketTypeId(val id: String, val alnonorId: String, val alias: String?)

data class Market(
    @SerializedName("id") val id: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("marketType") val marketType: MarketTypeId,
    @SerializedName("isSuspended") val isSuspended: Boolean?,
    @SerializedName("selections") val selections: List<Selection>?
)

/** A market's selection as the socket sends it; [odds] in the connection's odds style. */
data class Selection(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("outcomeType") val outcomeType: String?,
    @SerializedName("points") val points: String?,
    @SerializedName("odds") val odds: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("status") val status: String,
    @SerializedName("isSuspended") val isSuspended: Boolean?,
    @SerializedName("participantInfo") val participantInfo: ParticipantInfo?
)

data class ParticipantInfo(@SerializedName("alnonorId") val alnonorId: String?, @SerializedName("type") val type: String?)

data class LiveGameState(@SerializedName("gamePart") val gamePart: String?)

data class Score(@SerializedName("home") val home: String?, @SerializedName("away") val away: String?)

/** What an update message carries: whole events, or markets; or ids, for a delete. */
data class ResponsePayload<T>(
    @SerializedName("events") val events: List<T>?,
    @SerializedName("markets") val markets: List<T>?
)

data class SportsDataResponse<T>(
    @SerializedName("payload") val payload: SportsPayload<T>?,
    @SerializedName("selections") val selections: List<T>?
)

data class SportResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("sportType") val sportType: String
)

/**
 * A selection as a bet needs it: [trueOdds] decimal, [juice] the points of a spread or total.
 */
data class SelectionEntity(
    var id: String,
    var trueOdds: Double,
    var status: String,
    var outcomeType: OutcomeType,
    var name: String,
    var odds: Double?,
    var metadata: MetadataEntity,
    var juice: Double,
    var isSuspended: Boolean? = null
)

/** A selection in the betslip, as the native list knows it; [selected] false once removed. */
data class BetSlipEntity(val eventId: String, val marketId: String, val selectionId: String, var selected: Boolean)
