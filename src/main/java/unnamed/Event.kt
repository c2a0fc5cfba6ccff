/*
 * Gson model of one sporting event, with each property bound to a JSON key by SerializedName. All
 * properties except id and isLive are nullable. isTeamSwap and markets are var, so they can be
 * replaced after parsing.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * teamNames, markets, liveGameState and score nest further models that Gson fills from the same
 * payload.
 */
data class Event(
    @SerializedName("id") val id: String,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("leagueId") val leagueId: String?,
    @SerializedName("leagueName") val leagueName: String?,
    @SerializedName("sportId") val sportId: String?,
    @SerializedName("sportType") val sportType: String?,
    @SerializedName("totalMarketsCount") val totalMarketsCount: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("isLive") val isLive: Boolean,
    @SerializedName("startEventDate") val startEventDate: String?,
    @SerializedName("teamNames") val teamNames: List<String>?,
    @SerializedName("isTeamSwap") var isTeamSwap: Boolean?,
    @SerializedName("markets") var markets: List<Market>?,
    @SerializedName("liveGameState") val liveGameState: LiveGameState?,
    @SerializedName("score") val score: Score?,
    @SerializedName("isSuspended") val isSuspended: Boolean?
)
