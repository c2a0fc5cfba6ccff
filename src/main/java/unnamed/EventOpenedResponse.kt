package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The event a page opened.
 */
data class EventOpenedResponse(@SerializedName("eventId") val eventId: String?)
