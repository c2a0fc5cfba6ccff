/*
 * Gson-mapped result with update type, events and typed payload, all nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class EventsResult<T>(
	@SerializedName("updateType")
	val updateType: String?,
	@SerializedName("events")
	val events: List<Event>?,
	@SerializedName("payload")
	val payload: ResponsePayload<T>?
)
