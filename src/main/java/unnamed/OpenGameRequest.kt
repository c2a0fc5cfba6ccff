/*
 * Gson-serializable request with an event's identifiers and display flags for opening a game. Each
 * JSON key equals its property name, and only leagueId is nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class OpenGameRequest(

        @SerializedName("eventId")
        val eventId: String,
        @SerializedName("isLive")
        val isLive: Boolean,
        @SerializedName("eventTypeForGameBlock")
        val eventTypeForGameBlock: String,
        @SerializedName("shouldHideSidePanels")
        val shouldHideSidePanels: Boolean,
        @SerializedName("sportId")
        val sportId: String,
        @SerializedName("leagueId")
        val leagueId: String?)
