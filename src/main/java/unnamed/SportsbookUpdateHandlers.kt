/*
 * Turns event messages into sportsbook rows and keeps the caller's mutable row list current:
 * EventsUpdateHandler adds rows, or replaces them on reload, ChangeEventsHandler edits existing
 * match rows in place, and DeleteEventsHandler removes rows by id. Each handler changes the list
 * it was given directly, so the caller sees the result as soon as a call returns. Markets go
 * through SportsbookEventsTransformer, which builds them from the message and a starting list.
 * LeaguesMapper parses league lists, OddsConverter turns odds text into decimal odds, and
 * TimeFormatter computes and prints outright countdowns.
 */
package unnamed

import android.text.format.DateUtils
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.entity.OutcomeType
import com.alnonor.android.feature.sportsbook.entity.SportsbookConfig
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl.UpdateType
import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Adds the events of a message to the list as rows. A reload replaces the rows of events already
 * shown; an added event already shown is left as it is.
 */
class EventsUpdateHandler(
    private val events: MutableList<SportsbookListItem>,
    private val sportsbookConfig: SportsbookConfig,
    private val translationsDelegate: TranslationsDelegate<String, String>,
    private val timezone: String,
    private val tickSubject: PublishSubject<Unit>,
    private val transformer: SportsbookEventsTransformer
) {
    /**
     * Rows are matched by id with a linear scan per event, and a null list does nothing. Without
     * reload, a duplicate id inside one message keeps only the first row, because the second event
     * finds the row the first one added. With reload, the later event replaces it.
     */
    fun applyUpdates(list: List<Event>?, reload: Boolean = false) {
        list?.forEach { event ->
            val index = events.indexOfFirst { it.id == event.id }
            if (index < 0) {
                events.add(toListItem(event))
            } else if (reload) {
                events[index] = toListItem(event)
            }
        }
    }

    private fun toListItem(event: Event): SportsbookListItem {
        // An outright starts from a single empty market with no selections. A match instead starts
        // from one empty market per configured market type.
        if (event.type == EventsKey.CARD_TYPE_OUTRIGHT.key) {
            val markets = transformer.addMarkets(event.markets, mutableListOf(transformer.generateEmptyMarket(selectionCount = 0)),
                event.sportType, event.isSuspended, isOutright = true)
            // Start time and server time are both set to this moment, so the countdown runs on the
            // device clock.
            val now = System.currentTimeMillis()
            // The date text is cut at its first colon and parsed in the UTC server format. With no
            // start date, the end is now and timeLeft is 0. For example, an end 90 000 ms after
            // now gives a timeLeft of 90 000.
            val end = event.startEventDate?.let { serverDateFormat.parse(it.substringBefore(":"))?.time } ?: now
            return OutrightEventListItem(event.id, event.eventName.orEmpty(), event.leagueName.orEmpty(), markets, tickSubject,
                now, now, end, TimeFormatter.remaining(now, now, end), event.isSuspended == true,
                transformer.getMainMarketsCount(markets.map { it.id }))
        }
        // The starting list holds one empty market per market type in the config, in config order.
        val markets = transformer.addMarkets(event.markets, sportsbookConfig.marketTypes.mapTo(mutableListOf()) { transformer.generateEmptyMarket(it) },
            event.sportType, event.isSuspended)
        // Participant ids and names come from the first home and away legacy selections across all
        // markets. When there are none, these fields are empty strings.
        val home = markets.flatMap { it.legacySelections }.firstOrNull { it.outcomeType == OutcomeType.HOME }
        val away = markets.flatMap { it.legacySelections }.firstOrNull { it.outcomeType == OutcomeType.AWAY }
        val item = EventListItem(
            event.id,
            event.eventName.orEmpty(),
            transformer.formatDate(event.startEventDate, timezone),
            transformer.formatTime(event.startEventDate, timezone),
            event.leagueName.orEmpty(),
            event.teamNames?.getOrNull(0).orEmpty(),
            event.teamNames?.getOrNull(1).orEmpty(),
            Participants(home?.metadata?.idAlnoNor.orEmpty(), away?.metadata?.idAlnoNor.orEmpty(), home?.name.orEmpty(), away?.name.orEmpty()),
            markets,
            event.sportType,
            event.type,
            event.isTeamSwap == true,
            event.isLive,
            transformer.getGamePart(event.liveGameState?.gamePart),
            event.score?.let { "${it.home.orEmpty()} - ${it.away.orEmpty()}" }.orEmpty(),
            event.isSuspended == true,
            transformer.getMainMarketsCount(markets.map { it.id })
        )
        // The swap runs after the item is fully built, so it works on the item's final fields.
        if (event.isTeamSwap == true) transformer.applyTeamSwap(item)
        return item
    }

    /**
     * Locale.ROOT makes parsing independent of the device language, and the UTC zone makes the
     * parsed time independent of the device's zone.
     */
    private val serverDateFormat = SimpleDateFormat(EventsKey.SERVER_DATE_FORMAT.key, Locale.ROOT).apply {
        timeZone = TimeZone.getTimeZone(EventsKey.TIME_ZONE_UTC.key)
    }
}

/**
 * Applies changed events to their rows: name, start, live state, suspension, and the markets the
 * change carries.
 */
class ChangeEventsHandler(
    private val events: MutableList<SportsbookListItem>,
    private val translationsDelegate: TranslationsDelegate<String, String>,
    private val timezone: String,
    private val transformer: SportsbookEventsTransformer
) {
    /**
     * Only rows that exist and are EventListItem are changed; unknown ids and outright or
     * selection rows are skipped. A null name, date, score or suspension in the message keeps the
     * row's value, but isLive and gamePart are always overwritten. Markets merge into the row's
     * current list using the suspension just set, so a message that suspends the event passes
     * true.
     */
    fun applyUpdates(list: List<Event>?) {
        list?.forEach { event ->
            val item = events.firstOrNull { it.id == event.id } as? EventListItem ?: return@forEach
            event.eventName?.let { item.name = it }
            event.startEventDate?.let {
                item.date = transformer.formatDate(it, timezone)
                item.time = transformer.formatTime(it, timezone)
            }
            item.isLive = event.isLive
            item.gamePart = transformer.getGamePart(event.liveGameState?.gamePart)
            event.score?.let { item.score = "${it.home.orEmpty()} - ${it.away.orEmpty()}" }
            event.isSuspended?.let { item.suspended = it }
            item.markets = transformer.addMarkets(event.markets, item.markets, item.sportType, item.suspended)
            // The main market count is recomputed from the ids of the merged markets.
            item.mainMarketsCount = transformer.getMainMarketsCount(item.markets.map { it.id })
        }
    }
}

/** Removes the rows of deleted events. */
class DeleteEventsHandler(private val events: MutableList<SportsbookListItem>) {
    /**
     * Removes every row whose id is in the list, including duplicate rows. A null list does
     * nothing.
     */
    fun applyUpdates(ids: List<String>?) {
        ids?.let { events.removeAll { item -> item.id in it } }
    }
}

/** The leagues of a sport; the filter id is the message's update type. */
internal class LeaguesMapper(val gson: Gson) : Mapper<String, LeaguesFilterEntity>() {

    /**
     * A message without updateType counts as the initial load, and a missing leagues array becomes
     * an empty list.
     */
    override fun map(from: String): LeaguesFilterEntity {
        val response = gson.fromJson(from, LeaguesResponse::class.java)
        return LeaguesFilterEntity(response.updateType ?: UpdateType.INIT.key, response.leagues.orEmpty())
    }

    private class LeaguesResponse(val updateType: String?, val leagues: List<SbtFilterEntity>?)
}

object OddsConverter {
    /** Decimal odds of [odds] given as fractional ("5/2"), American ("+250", "-200") or decimal. */
    fun convert(odds: String): Double {
        // The Unicode minus sign is replaced by an ASCII hyphen, so negative American odds take
        // the "-" branch.
        val value = odds.replace("\u2212", "-")
        return when {
            // For fractional odds, "5/2" gives 5 / 2 + 1 = 3.5. A zero denominator gives infinity,
            // and text that is not a number throws NumberFormatException.
            value.contains("/") -> value.substringBefore("/").toDouble() / value.substringAfter("/").toDouble() + 1
            // For positive American odds, "+250" gives 250 / 100 + 1 = 3.5.
            value.startsWith("+") -> value.toDouble() / 100 + 1
            // For negative American odds, "-200" gives 100 / 200 + 1 = 1.5.
            value.startsWith("-") -> 100 / -value.toDouble() + 1
            else -> value.toDouble()
        }
    }
}

object TimeFormatter {
    /** Milliseconds from [now], but not before [start], until [end]. */
    fun remaining(start: Long, now: Long, end: Long) = end - maxOf(start, now)

    /**
     * Milliseconds are cut to whole seconds, so 90 500 ms shows as 01:30.
     */
    fun format(millis: Long): CharSequence = DateUtils.formatElapsedTime(millis / 1000)
}
