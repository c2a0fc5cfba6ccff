/*
 * Turns remote sportsbook markets and selections into local MarketEntity and SelectionItem models,
 * and formats event dates, times, points and translated labels for display. addMarkets fills the
 * slots of a local market list, such as placeholders from generateEmptyMarket, with matching
 * remote markets. For each one it sorts the selections, trims them by sport type, and builds both
 * display and legacy selections, then can reverse their order. The date and time helpers share
 * mutable SimpleDateFormat instances and reset their time zones on every call. All labels come
 * from translationsDelegate, looked up by feature translation keys.
 */
package unnamed

import android.text.format.DateUtils
import unnamed.TranslationsDelegate as MethodDelegate
import com.alnonor.android.feature.sportsbook.SportsbookFeatureKeys
import unnamed.EventListItem
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.entity.EventsKey.*
import unnamed.MarketEntity
import unnamed.MarketTypeId
import com.alnonor.android.feature.sportsbook.entity.OutcomeType
import unnamed.SelectionEntity
import com.alnonor.android.feature.sportsbook.entity.SportsbookConfig
import unnamed.Market
import unnamed.Selection
import unnamed.SelectionItem
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SportsbookEventsTransformer constructor(
    private val sportsbookConfig: SportsbookConfig,
    private val translationsDelegate: MethodDelegate<String, String>
) {
    companion object {
        const val GMT_ZONE_ID = "GMT"
    }

    /**
     * Parser for server timestamps, shared by formatDate and formatTime, whose time zone is
     * reassigned before each parse or format.
     */
    private val dateFormatFrom = SimpleDateFormat(EventsKey.SERVER_DATE_FORMAT.key, Locale.getDefault())
    private val dateFormatTo = SimpleDateFormat(sportsbookConfig.dateFormat, Locale.getDefault())
    /**
     * Replaces week-year YYYY with calendar-year yyyy, so dates near New Year do not show the
     * wrong year.
     */
    private val timeFormatTo = SimpleDateFormat(sportsbookConfig.timeFormat.replace("YYYY", "yyyy"), Locale.getDefault())

    private val spreadMoneySelectionOrder = listOf(OUTCOME_TYPE_HOME.key, OUTCOME_TYPE_TIE.key, OUTCOME_TYPE_AWAY.key)
    private val overUnderSelectionOrder = listOf(OUTCOME_TYPE_OVER.key, OUTCOME_TYPE_UNDER.key)
    /**
     * English locale gives a '.' decimal separator whatever the device locale, and default
     * grouping and fraction limits. For example -1.50 formats as "-1.5".
     */
    private val decimalFormatter = (NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat)

    private fun getTimezoneOffset(timezone: String): String =
        "$GMT_ZONE_ID${
            timezone.takeIf { it.toDouble() > 0 && !it.startsWith("+") }
                ?.let { "+$it" } ?: timezone
        }:00"

    /**
     * Returns "" for null or empty input. Otherwise it returns a translated "today" or "tomorrow"
     * label when month naming is enabled, or the date formatted with the configured pattern in the
     * event's GMT offset.
     */
    internal fun formatDate(dateString: String?, timezone: String): String {
        if (dateString.isNullOrEmpty()) {
            return ""
        }

        dateFormatFrom.timeZone = TimeZone.getTimeZone(TIME_ZONE_UTC.key)

        // Only the text before the first colon is parsed with the server pattern.
        val dateObject = dateFormatFrom.parse(dateString.substringBefore(":"))
        if (sportsbookConfig.monthNamingName == MONTH_NAMING_NAME.key) {
            val today = dateObject.run {
                // Shifts the instant by the timezone hours before DateUtils.isToday checks it
                // against the device's current day.
                time + TimeUnit.HOURS.toMillis(timezone.toLong())
            }
            if (DateUtils.isToday(today)) {
                return translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_TODAY_KEY.key)
            }

            // Moving the instant back 24 hours and finding it is today means the event falls on
            // the next day.
            val tomorrow = dateObject.run {
                time - TimeUnit.HOURS.toMillis(24)
            } + TimeUnit.HOURS.toMillis(timezone.toLong())
            if (DateUtils.isToday(tomorrow)) {
                return translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_TOMORROW_KEY.key)
            }
        }

        dateFormatFrom.timeZone = TimeZone.getTimeZone(ZERO_TIME_ZONE_OFFSET.key)
        dateFormatTo.timeZone = TimeZone.getTimeZone(getTimezoneOffset(timezone))

        // If the configured format fails, the date falls back to the server pattern in the
        // zero-offset zone set just above.
        return try {
            dateFormatTo.format(dateObject)
        } catch (e: Exception) {
            dateFormatFrom.format(dateObject)
        }
    }

    /**
     * Same parsing as formatDate but without the today/tomorrow labels. It renders only the
     * configured time pattern in the event's GMT offset.
     */
    internal fun formatTime(dateString: String?, timezone: String): String {
        if (dateString.isNullOrEmpty()) {
            return ""
        }
        dateFormatFrom.timeZone = TimeZone.getTimeZone(ZERO_TIME_ZONE_OFFSET.key)
        timeFormatTo.timeZone = TimeZone.getTimeZone(getTimezoneOffset(timezone))
        val timeObject = dateFormatFrom.parse(dateString.substringBefore(":"))
        return timeFormatTo.format(timeObject)
    }

    internal fun normalizeSignedString(oddVal: String?): String {
        return oddVal.orEmpty().replace("\u2212", "-")
    }

    /**
     * Known outcome types (home, away, tie, over, under) get a translated name. Any other type
     * keeps the remote name, which may be null.
     */
    fun getSelectionName(outcomeType: String?, remoteSelectionName: String?): String? {
        var selectionName: String? = remoteSelectionName

        // region Selection name
        if (outcomeType == OUTCOME_TYPE_HOME.key) {
            selectionName =
                translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_ML_HOME_SELECTION_NAME.key)
        } else if (outcomeType == OUTCOME_TYPE_AWAY.key) {
            selectionName =
                translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_ML_AWAY_SELECTION_NAME.key)
        } else if (outcomeType == OUTCOME_TYPE_TIE.key) {
            selectionName =
                translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_ML_DRAW_SELECTION_NAME.key)
        } else if (outcomeType == OUTCOME_TYPE_OVER.key) {
            selectionName =
                translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_OVER_SELECTION_NAME.key)
        } else if (outcomeType == OUTCOME_TYPE_UNDER.key) {
            selectionName =
                translationsDelegate.get(SportsbookFeatureKeys.TranslationKeys.SPORTSBOOK_UNDER_SELECTION_NAME.key)
        }
        // endregion
        return selectionName
    }

    internal fun getGamePart(gamePart: String?): String {
        return if (gamePart.isNullOrEmpty()) {
            ""
        } else {
            // The translation key is the GAME_PART prefix followed by the raw game part value.
            translationsDelegate.get("${GAME_PART.key}$gamePart")
        }
    }

    /**
     * Placeholder selection with zero value and "Disabled" status, used to fill empty market
     * slots.
     */
    private fun generateEmptySelection(): SelectionItem {
        return SelectionItem(
            "",
            "",
            "0.0",
            "Disabled"
        )
    }

    /**
     * Swaps home and away in place on the team fields and on the participant ids and names. It
     * then reverses market selections by the rules of swapSelections.
     */
    internal fun applyTeamSwap(eventEntity: EventListItem) {
        eventEntity.homeTeam.also {
            eventEntity.homeTeam = eventEntity.awayTeam
            eventEntity.awayTeam = it
        }
        eventEntity.participants.homeId.also {
            eventEntity.participants.homeId = eventEntity.participants.awayId
            eventEntity.participants.awayId = it
        }
        eventEntity.participants.homeName.also {
            eventEntity.participants.homeName = eventEntity.participants.awayName
            eventEntity.participants.awayName = it
        }

        // Outright events are those whose card type equals the outright key. swapSelections leaves
        // their selections in place.
        swapSelections(eventEntity.markets, eventEntity.sportType, eventEntity.cardType == CARD_TYPE_OUTRIGHT.key)
    }

    /**
     * Both lists get selectionCount placeholders, so display and legacy selections stay the same
     * length. The default is 2.
     */
    internal fun generateEmptyMarket(marketTypeId: MarketTypeId? = null, selectionCount: Int = 2): MarketEntity {
        val selectionList: MutableList<SelectionItem> = mutableListOf()
        repeat(selectionCount) {
            selectionList.add(generateEmptySelection())
        }
        val legacySelectionList: MutableList<SelectionEntity> = mutableListOf()
        repeat(selectionCount) {
            legacySelectionList.add(generateEmptyLegacySelection())
        }

        return MarketEntity(
            id = "",
            eventId = "",
            selections = selectionList,
            marketTypeId = marketTypeId,
            legacySelections = legacySelectionList,
            isSuspended = false
        )
    }

    fun formatPoints(remotePoints: String?): String? {
        return when {
            remotePoints.isNullOrEmpty() -> ""
            else -> decimalFormatter.format(normalizeSignedString(remotePoints).toDouble())
        }
    }

    /**
     * Sorts the given list in place, so it must be mutable at runtime. Over/under markets use
     * over, under. Everything else uses home, tie, away, so [AWAY, HOME, TIE] becomes [HOME, TIE,
     * AWAY]. Unknown outcome types get index -1 and sort first. The sort is stable.
     */
    fun sortSelections(remoteSelections: List<Selection>?, remoteMarketTypeId: String) {
        val order = if (remoteMarketTypeId == MARKET_TYPE_OVER_UNDER.key ||
            remoteMarketTypeId == MARKET_TYPE_OVER_UNDER_LIVE.key) {
            overUnderSelectionOrder
        } else {
            spreadMoneySelectionOrder
        }
        remoteSelections?.let { selections ->
            Collections.sort(selections, compareBy { selection -> order.indexOf(selection.outcomeType) })
        }
    }

    /**
     * Only for SPORT_TYPE_AMERICA and non-outright markets, each market's display selections are
     * reversed. Over/under markets matched by the listed id checks keep their order.
     * legacySelections are not reversed.
     */
    private fun swapSelections(marketEntities: List<MarketEntity>, sportType: String?, isOutright: Boolean) {
        if (sportType == SPORT_TYPE_AMERICA.key) {
            marketEntities.forEach {
                if (
                    it.marketTypeId?.alnonorId != MARKET_TYPE_OVER_UNDER_LIVE.key &&
                    it.marketTypeId?.alias != MARKET_TYPE_OVER_UNDER.key &&
                    isOutright.not()
                ) {
                    it.selections = it.selections.reversed()
                }
            }
        }
    }

    private fun addMarket(
        remoteMarket: Market,
        selections: List<SelectionItem>,
        legacySelections: List<SelectionEntity>,
        marketTypeId: MarketTypeId?
    ): MarketEntity {
        return MarketEntity(
            id = remoteMarket.id,
            eventId = remoteMarket.eventId,
            selections = selections,
            marketTypeId = marketTypeId,
            legacySelections = legacySelections,
            isSuspended = remoteMarket.isSuspended
        )
    }

    private fun addSelection(
        remoteSelection: Selection,
        isMarketSuspended: Boolean,
        isEventSuspended: Boolean?,
        marketTypeId: String?,
        sportType: String?
    ): SelectionItem {
        val selectionName = getSelectionName(
            outcomeType = remoteSelection.outcomeType,
            remoteSelectionName = remoteSelection.name
        ).orEmpty()

        // Empty points become null so the name rules below can fall back to the selection name.
        val selectionPoints = remoteSelection.points.let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                formatPoints(it)
            }
        }

        val finalSelectionName = when (marketTypeId) {
            // Spread names show the line itself, with "+" added for positive values: "3.5" becomes
            // "+3.5" and "-3.5" stays as is.
            MARKET_TYPE_SPREAD.key, MARKET_TYPE_SPREAD_LIVE.key -> {
                if (selectionPoints.isNullOrEmpty()) {
                    selectionName
                } else {
                    if (selectionPoints.toDouble() > 0) "+$selectionPoints" else selectionPoints
                }
            }
            // Over/under names combine the label and the line, for example "Over 45.5".
            MARKET_TYPE_OVER_UNDER.key, MARKET_TYPE_OVER_UNDER_LIVE.key -> {
                if (selectionPoints.isNullOrEmpty()) {
                    selectionName
                } else {
                    "$selectionName $selectionPoints"
                }
            }
            // Moneyline names are blank for SPORT_TYPE_AMERICA. Otherwise they use the raw
            // participant name when the config asks for it, else the translated home/away/draw
            // name.
            MARKET_TYPE_ML.key, MARKET_TYPE_ML_LIVE.key -> {
                if (sportType == SPORT_TYPE_AMERICA.key) {
                    ""
                } else {
                    if (sportsbookConfig.showParticipantName) {
                        remoteSelection.name.orEmpty()
                    } else {
                        selectionName
                    }
                }
            }
            else -> selectionName
        }

        // The old status is null here, so a suspended market or event always yields
        // "SuspendedActive".
        return SelectionItem(
            id = remoteSelection.id,
            name = finalSelectionName,
            value = normalizeSignedString(remoteSelection.odds),
            status = getSelectionState(null, remoteSelection.status, isMarketSuspended, isEventSuspended)
        )
    }

    private fun createLegacySelection(remoteSelection: Selection): SelectionEntity {
        // Fills the legacy model. Missing odds give trueOdds 1.0 and missing points give juice
        // 0.0.
        return SelectionEntity(
            id = remoteSelection.id,
            trueOdds = remoteSelection.odds?.let { OddsConverter.convert(it) } ?: 1.0,
            status = remoteSelection.status,
            outcomeType = OutcomeType.valueOf(
                remoteSelection.outcomeType?.takeIf {
                    // Null or empty outcome types default to HOME. Any other value is uppercased
                    // for OutcomeType.valueOf, which throws IllegalArgumentException if no
                    // constant matches.
                    it.isNotEmpty()
                }?.uppercase(Locale.ROOT) ?: OutcomeType.HOME.name
            ),
            name = remoteSelection.name.orEmpty(),
            odds = remoteSelection.price,
            juice = remoteSelection.points?.takeIf { it.isNotEmpty() }?.let { normalizeSignedString(it).toDouble() } ?: 0.0,
            metadata = MetadataEntity(
                idAlnoNor = remoteSelection.participantInfo?.alnonorId,
                type = remoteSelection.participantInfo?.type
            )
        )
    }

    private fun generateEmptyLegacySelection(): SelectionEntity {
        return SelectionEntity(
            "",
            1.0,
            "",
            OutcomeType.HOME,
            "",
            0.0,
            MetadataEntity("0", "0"),
            0.0
        )
    }

    /**
     * For SPORT_TYPE_AMERICA only the first and last of the sorted selections are kept, so [HOME,
     * TIE, AWAY] becomes [HOME, AWAY]. first() and last() throw on an empty list, which addMarkets
     * avoids by skipping empty markets.
     */
    private fun getSelectionsDependOnSport(sportType: String?, remoteSelections: List<Selection>) =
        if (sportType == SPORT_TYPE_AMERICA.key) {
            listOf(remoteSelections.first(), remoteSelections.last())
        } else {
            remoteSelections
        }

    /**
     * Event or market suspension wins. A previously "Selected" selection becomes
     * "SuspendedSelected" and any other becomes "SuspendedActive". Without suspension,
     * "SuspendedSelected" turns back into "Selected" and every other status becomes "Active".
     */
    internal fun getSelectionState(
        oldSelectionStatus: String?,
        newSelectionStatus: String,
        isMarketSuspended: Boolean?,
        isEventSuspended: Boolean? = false
    ): String {
        return when {
            (isEventSuspended == true || isMarketSuspended == true) && oldSelectionStatus != "Selected" -> {
                "SuspendedActive"
            }
            (isEventSuspended == true || isMarketSuspended == true) && oldSelectionStatus == "Selected" -> {
                "SuspendedSelected"
            }
            else -> {
                if (newSelectionStatus == "SuspendedSelected") {
                    "Selected"
                } else {
                    "Active"
                }
            }
        }
    }

    /**
     * Mutates localMarkets in place and returns the same list. A null remote list leaves it
     * untouched.
     */
    internal fun addMarkets(
        remoteMarkets: List<Market>?,
        localMarkets: MutableList<MarketEntity>,
        sportType: String?,
        isEventSuspended: Boolean? = false,
        isOutright: Boolean = false,
        needSwapSelections: Boolean = false
    ): MutableList<MarketEntity> {
        if (remoteMarkets == null) {
            return localMarkets
        }
        // Each local slot is compared with every remote market. Each match overwrites the slot, so
        // the last matching remote market wins.
        localMarkets.forEachIndexed { index, market ->
            remoteMarkets.forEach { remoteMarket ->
                if (remoteMarket.selections.isNullOrEmpty()) {
                    // A remote market without selections is skipped, and later remote markets are
                    // still checked for this index.
                    return@forEach
                }
                // A match is the local alnonorId or alias equal to the remote alnonorId. For
                // outright events every remote market with selections matches.
                if (market.marketTypeId?.alnonorId != remoteMarket.marketType.alnonorId
                    && market.marketTypeId?.alias != remoteMarket.marketType.alnonorId
                    && isOutright.not()
                ) return@forEach

                val marketSelections = mutableListOf<SelectionItem>()
                val legacySelections = mutableListOf<SelectionEntity>()

                // Sorting runs before trimming by sport, so the first/last pick for
                // SPORT_TYPE_AMERICA sees home before away.
                sortSelections(remoteMarket.selections, remoteMarket.marketType.alnonorId)
                getSelectionsDependOnSport(sportType, remoteMarket.selections).forEach { remoteSelection ->
                    marketSelections.add(
                        addSelection(
                            remoteSelection = remoteSelection,
                            isMarketSuspended = remoteMarket.isSuspended == true,
                            isEventSuspended = isEventSuspended,
                            marketTypeId = remoteMarket.marketType.alnonorId,
                            sportType = sportType
                        )
                    )
                    legacySelections.add(
                        createLegacySelection(remoteSelection)
                    )

                }
                // The local marketTypeId is kept, and id, eventId and suspension come from the
                // remote market.
                localMarkets[index] = addMarket(
                    remoteMarket,
                    marketSelections,
                    legacySelections,
                    market.marketTypeId
                )
            }
        }
        // Reversal happens once, after all slots are filled, and only when the caller asks for it.
        if (needSwapSelections) {
            swapSelections(localMarkets, sportType, isOutright)
        }
        return localMarkets
    }

    /**
     * Counts only non-empty ids. A null or empty list gives 0.
     */
    internal fun getMainMarketsCount(marketIds: List<String>?): Int {
        var count = 0
        marketIds?.forEach {
            if (it.isNotEmpty()) count++
        }
        return count
    }

}
