package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.alnonor.android.feature.sportsbook.entity.EventsKey
import com.alnonor.android.feature.sportsbook.entity.FooterItem
import io.reactivex.subjects.PublishSubject
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_AMERICAN_CARD
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_AMERICAN_HEADER
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_AMERICAN_PLACEHOLDER
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_EUROPEAN_CARD
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_EUROPEAN_PLACEHOLDER
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_FOOTER
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_OUTRIGHT_CARD
import unnamed.SportsbookRecyclerAdapter.Companion.TYPE_VIEW_ALL_BUTTON

/**
 * A row of the sportsbook list; [viewType] picks its view holder, [type] names its kind.
 */
abstract class SportsbookListItem(val viewType: Int, val type: String) {
    open val id: String get() = type
}

/** An event whose markets updates change in place. */
interface MarketAction {
    var markets: MutableList<MarketEntity>
    var mainMarketsCount: Int
    /** The sport type. */
    val sport: String?
    /** The first or last selection of a spread market was replaced. */
    var flagged: Boolean
    /** The last update matched the selections by position, not by id. */
    var isUpdated: Boolean
}

/** An event whose selections are matched by position. */
interface SpreadMarketAction : MarketAction

/** A row with selections that can go to the betslip. */
abstract class SelectionsListItem(viewType: Int, type: String) : SportsbookListItem(viewType, type), MarketAction {
    abstract val title: String
    abstract val eventId: String
    abstract val marketTypeId: String?
    abstract fun isSuspended(): Boolean

    /** The market holding the selection. */
    fun getSelection(selectionId: String): MarketEntity? = markets.firstOrNull { market -> market.selections.any { it.id == selectionId } }
}

data class Participants(var homeId: String, var awayId: String, var homeName: String, var awayName: String)

/** A match: a European card, or an American one for sports of that type. */
data class EventListItem(
    override val id: String,
    var name: String,
    var date: String,
    var time: String,
    val leagueName: String,
    var homeTeam: String,
    var awayTeam: String,
    val participants: Participants,
    override var markets: MutableList<MarketEntity>,
    val sportType: String?,
    val cardType: String?,
    val isTeamSwap: Boolean,
    var isLive: Boolean,
    var gamePart: String,
    var score: String,
    var suspended: Boolean,
    override var mainMarketsCount: Int,
    override var flagged: Boolean = false,
    override var isUpdated: Boolean = false
) : SelectionsListItem(if (sportType == EventsKey.SPORT_TYPE_AMERICA.key) TYPE_AMERICAN_CARD else TYPE_EUROPEAN_CARD, "EventListItem") {
    override val sport get() = sportType
    override val title get() = name
    override val eventId get() = id
    override val marketTypeId get() = markets.firstOrNull()?.marketTypeId?.id
    override fun isSuspended() = suspended
}

/**
 * An outright: one market of many selections, with the time left until [endTime], counted on the
 * device's clock from [startTime] (the time of the server's message, [serverTime]).
 */
data class OutrightEventListItem(
    override val id: String,
    val eventName: String,
    val leagueName: String,
    override var markets: MutableList<MarketEntity>,
    val tickSubject: PublishSubject<Unit>,
    val startTime: Long,
    val serverTime: Long,
    val endTime: Long,
    var timeLeft: Long,
    var suspended: Boolean,
    override var mainMarketsCount: Int,
    override var flagged: Boolean = false,
    override var isUpdated: Boolean = false
) : SelectionsListItem(TYPE_OUTRIGHT_CARD, "OutrightEventListItem") {
    val currentTime get() = System.currentTimeMillis()
    override val sport: String? get() = null
    override val title get() = eventName
    override val eventId get() = id
    override val marketTypeId get() = markets.firstOrNull()?.marketTypeId?.id
    override fun isSuspended() = suspended
}

/** Selections of one market shown on their own, with the market's [name]. */
data class SportsbookSelectionsItem(
    override val id: String,
    val name: String,
    override val eventId: String,
    override var markets: MutableList<MarketEntity>,
    var suspended: Boolean,
    override var mainMarketsCount: Int,
    override var flagged: Boolean = false,
    override var isUpdated: Boolean = false
) : SelectionsListItem(TYPE_EUROPEAN_CARD, "SportsbookSelectionsItem") {
    override val sport: String? get() = null
    override val title get() = name
    override val marketTypeId get() = markets.firstOrNull()?.marketTypeId?.id
    override fun isSuspended() = suspended
}

/** The market names over the columns of American cards. */
data class SportsbookBannerItem(val titles: List<String>) : SportsbookListItem(TYPE_AMERICAN_HEADER, "SportsbookBannerItem")

class SportsbookPlaceholderAmerica : SportsbookListItem(TYPE_AMERICAN_PLACEHOLDER, "SportsbookPlaceholderAmerica")

class SportsbookPlaceholderEurope : SportsbookListItem(TYPE_EUROPEAN_PLACEHOLDER, "SportsbookPlaceholderEurope")

data class SportsbookViewAllItem(val title: String) : SportsbookListItem(TYPE_VIEW_ALL_BUTTON, "SportsbookViewAllItem")

data class FooterListItem(val config: FooterConfig) : SportsbookListItem(TYPE_FOOTER, "FooterListItem")

/** The footer settings of the config page: four blocks, each of one kind, in [FooterBlock.position] order. */
data class FooterConfig(
    val isEnabled: Boolean,
    val firstBlock: FooterBlock<FooterItem.BrandLogo>,
    val secondBlock: FooterBlock<FooterItem.Logo>,
    val thirdBlock: FooterBlock<FooterItem.Paragraph>,
    val fourthBlock: FooterBlock<FooterItem.Link>
)

/** The rows to show and how they differ from those shown. */
data class EventEntity(val events: List<SportsbookListItem>, val diff: DiffUtil.DiffResult, val needUpdate: Boolean, val scrollPosition: Int)

/** What the sportsbook screen restores: the sport and league chosen, the events loaded, the scroll. */
data class SportsbookState(
    val leagueId: String,
    val leagueName: String,
    val totalLoadedEventsCount: Int,
    val scrollPosition: Int,
    val sportId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(leagueId)
        parcel.writeString(leagueName)
        parcel.writeInt(totalLoadedEventsCount)
        parcel.writeInt(scrollPosition)
        parcel.writeString(sportId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SportsbookState> {
        override fun createFromParcel(parcel: Parcel) =
            SportsbookState(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SportsbookState>(size)
    }
}

/** A copy whose markets and selections are copies too, so later changes in place leave it as it is. */
fun EventListItem.deepCopy() = copy(participants = participants.copy(), markets = markets.deepCopy())

fun SportsbookSelectionsItem.deepCopy() = copy(markets = markets.deepCopy())

private fun List<MarketEntity>.deepCopy() = mapTo(mutableListOf()) { market ->
    market.copy(selections = market.selections.map { it.copy() }, legacySelections = market.legacySelections.map { it.copy() })
}
