package unnamed

/**
 * Every field is nullable, so callers must handle each being absent.
 */
data class EventsResult<T>(
	@jw2("updateType")
	val updateType: String?,
	@jw2("events")
	val events: List<Event>?,
	@jw2("payload")
	val payload: ResponsePayload<T>?
)
