/*
 * Applies one JSON update message to a caller-owned list of sportsbook items and returns that
 * list. The message's type field selects add, change or delete. Within each case, a non-empty
 * events string under payload picks an event-level handler; otherwise a market or id handler is
 * used. Each case is parsed by Gson with its own type token, and any other type is treated as a
 * full reload that also emits how many events arrived.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.entity.SportsbookConfig
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException

/**
 * The same events list is handed to every handler and returned from map, so callers get this
 * object and not a copy.
 */
class SportsbookEventsMapper(private val events: MutableList<SportsbookListItem>,
                             private val gson: Gson,
                             private val sportsbookConfig: SportsbookConfig,
                             private val tickSubject: PublishSubject<Unit>,
                             private val timezone: String,
                             private val eventsLoadedSubject: PublishSubject<Int>,
                             private val translationsDelegate: TranslationsDelegate<String, String>) : Mapper<String?, List<SportsbookListItem>>() {
    @Throws(ParseException::class, JSONException::class)
    override fun map(from: String?): List<SportsbookListItem> {
        // Malformed text makes JSONObject throw JSONException before any handler runs.
        val jsonObject = JSONObject(from)

        // Missing keys give null or an empty string rather than an exception, and either one makes
        // eventsWithoutMarkets true.
        val obEvents = jsonObject.optJSONObject(EventsKey.PAYLOAD.key)?.optString(EventsKey.EVENTS.key)
        val mapper = SportsbookEventsTransformer(sportsbookConfig, translationsDelegate)
        val eventsWithoutMarkets = obEvents.isNullOrEmpty()
        // Any type that matches none of ADD, CHANGE and DELETE ends in the final reload branch.
        val updateType = jsonObject.optString(SportsbookRepositoryImpl.UpdateType.TYPE.key)
        if (updateType == SportsbookRepositoryImpl.UpdateType.ADD.key) {
            if (!eventsWithoutMarkets) {
                EventsUpdateHandler(events, sportsbookConfig, translationsDelegate, timezone, tickSubject, mapper)
                        .applyUpdates(gson.fromJson<EventsResult<Event>>(from, AddEventsTypeToken().type).payload?.events)
            } else {
                EventUpdater(events, mapper).applyUpdates(gson.fromJson<EventsResult<Market>>(from, AddEventIdsTypeToken().type).payload?.markets)
            }
        } else if (updateType == SportsbookRepositoryImpl.UpdateType.CHANGE.key) {
            if (!eventsWithoutMarkets) {
                ChangeEventsHandler(events, translationsDelegate, timezone, mapper)
                        .applyUpdates(gson.fromJson<EventsResult<Event>>(from, ChangeEventsTypeToken().type).payload?.events)
            } else {
                EventsUpdater2(events, mapper, sportsbookConfig).updateMarkets(gson.fromJson<EventsResult<Market>>(from, ChangeEventIdsTypeToken().type).payload?.markets)
            }
        } else if (updateType == SportsbookRepositoryImpl.UpdateType.DELETE.key) {
            if (!eventsWithoutMarkets) {
                DeleteEventsHandler(events)
                        .applyUpdates(gson.fromJson<EventsResult<String>>(from, DeleteByIdTypeToken().type).payload?.events)
            } else {
                EventsUpdater(events, mapper).applyUpdates(gson.fromJson<EventsResult<String>>(from, DeleteByEventsTypeToken().type).payload?.markets)
            }
        } else {
            // Reload reads events from the top level of the parsed result, not from payload, and
            // passes true as the extra applyUpdates argument.
            val loadedEvents = gson.fromJson<EventsResult<Event>>(from, ReloadEventsTypeToken().type).events
            EventsUpdateHandler(events, sportsbookConfig, translationsDelegate, timezone, tickSubject, mapper).applyUpdates(loadedEvents, true)
            // Emits the received count, or 0 when the list is absent; a reload carrying 12 events
            // emits 12.
            eventsLoadedSubject.onNext((loadedEvents?.size ?: 0))
        }
        return events
    }

    /**
     * Each token subclass keeps its full generic type at run time so Gson can build the nested
     * list elements; tokens with equal types differ only by name.
     */
    private class AddEventsTypeToken : TypeToken<EventsResult<Event>>()
    private class AddEventIdsTypeToken : TypeToken<EventsResult<Market>>()
    private class ChangeEventsTypeToken : TypeToken<EventsResult<Event>>()
    private class ChangeEventIdsTypeToken : TypeToken<EventsResult<Market>>()
    private class DeleteByIdTypeToken : TypeToken<EventsResult<String>>()
    private class DeleteByEventsTypeToken : TypeToken<EventsResult<String>>()
    private class ReloadEventsTypeToken : TypeToken<EventsResult<Event>>()
}
