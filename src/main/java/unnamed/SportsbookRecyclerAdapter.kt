/*
 * Turns a list of SportsbookListItem entries into Android views for a RecyclerView, choosing one
 * of ten view holders by each item's viewType. onCreateViewHolder builds each view in code, except
 * the header, which is inflated from a layout, and gives it layout params, margins and, for the
 * loading indicator, a tint. Binding always goes through the three-argument onBindViewHolder,
 * which hands the item, position and payloads to the holder. The StickyHeader methods find header
 * rows by scanning items, and the ActionListener given to the constructor is passed to each holder
 * that reports user actions.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import com.alnonor.android.feature.sportsbook.eventList.AmericanCardViewHolder
import com.alnonor.android.feature.sportsbook.eventList.EuropeanCardViewHolder
import com.alnonor.android.feature.sportsbook.eventList.FooterViewHolder
import com.alnonor.android.feature.sportsbook.eventList.LeaguesFilterViewHolder
import com.alnonor.android.feature.sportsbook.eventList.OutrightCardViewHolder
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtButtonFilter
import com.alnonor.android.uikit.base.SbtLoadingIndicator
import com.alnonor.android.uikit.composite.SbtFooter
import com.alnonor.android.uikit.composite.gameCards.AmericanGameCardPlaceholderView
import com.alnonor.android.uikit.composite.gameCards.AmericanGameCardView
import com.alnonor.android.uikit.composite.gameCards.BaseGameCardView
import com.alnonor.android.uikit.composite.gameCards.EuropeanGameCardPlaceholderView
import com.alnonor.android.uikit.composite.gameCards.EuropeanGameCardView
import com.alnonor.android.uikit.composite.gameCards.OutrightsGameCardView

/**
 * The actionListener is shared by every interactive holder this adapter creates, so one listener
 * receives card, filter, button and footer events for the whole list.
 */
class SportsbookRecyclerAdapter(
    private val actionListener: ActionListener
) : SportsbookBaseAdapter<SportsbookListItem, ItemViewHolder<SportsbookListItem>>(), StickyHeader {

    /**
     * Each item's viewType must equal one of these values, because getItemViewType returns it
     * unchanged and onCreateViewHolder dispatches on it.
     */
    companion object {
        const val TYPE_LEAGUES_FILTER = 1
        const val TYPE_AMERICAN_HEADER = 2
        const val TYPE_EUROPEAN_CARD = 3
        const val TYPE_AMERICAN_CARD = 4
        const val TYPE_OUTRIGHT_CARD = 5
        const val TYPE_VIEW_ALL_BUTTON = 6
        const val TYPE_FOOTER = 7
        const val TYPE_EUROPEAN_PLACEHOLDER = 8
        const val TYPE_AMERICAN_PLACEHOLDER = 9
        const val TYPE_LOADING_INDICATOR = 10
    }

    /**
     * Maps a view type to a freshly built holder; a viewType outside 1 to 10 throws
     * IllegalStateException instead of returning a default view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<SportsbookListItem> {

        val context = parent.context

        return when (viewType) {
            TYPE_LEAGUES_FILTER -> createLeaguesFilterViewHolder(context)
            TYPE_AMERICAN_HEADER -> createAmericanHeaderViewHolder(parent)
            TYPE_EUROPEAN_CARD -> createEuropeanCardViewHolder(context)
            TYPE_AMERICAN_CARD -> createAmericanCardViewHolder(context)
            TYPE_OUTRIGHT_CARD -> createOutrightCardViewHolder(context)
            TYPE_VIEW_ALL_BUTTON -> createViewAllButtonViewHolder(context)
            TYPE_FOOTER -> createFooterViewHolder(context)
            TYPE_EUROPEAN_PLACEHOLDER -> createEuropeanPlaceholderViewHolder(context)
            TYPE_AMERICAN_PLACEHOLDER -> createAmericanPlaceholderViewHolder(context)
            TYPE_LOADING_INDICATOR -> createLoadingIndicatorViewHolder(context)
            else -> throw IllegalStateException("There is no appropriate view holder")
        }
    }

    // region Leagues Filter

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    private fun createLeaguesFilterViewHolder(context: Context): LeaguesFilterViewHolder {
        // Full width and content height, so each filter row spans the list and sizes itself to its
        // content.
        val view = SbtButtonFilter(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        return LeaguesFilterViewHolder(view, actionListener)
    }
    // endregion

    // region European

    private fun createEuropeanCardViewHolder(context: Context): EuropeanCardViewHolder {
        val view = EuropeanGameCardView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        return EuropeanCardViewHolder(view, actionListener)
    }

    /**
     * Placeholder holders take no listener, so placeholder rows cannot report actions.
     */
    private fun createEuropeanPlaceholderViewHolder(context: Context): ItemViewHolder2 {
        val view = EuropeanGameCardPlaceholderView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return ItemViewHolder2(view)
    }

    // endregion

    // region American

    private fun createAmericanCardViewHolder(context: Context): AmericanCardViewHolder {
        val view = AmericanGameCardView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        return AmericanCardViewHolder(view, actionListener)
    }

    private fun createAmericanHeaderViewHolder(parent: ViewGroup): TitlesViewHolder {
        // The same layout is returned by getHeaderLayout, so the sticky header and the in-list
        // header row share one design.
        val view = inflate(R.layout.layout_sportsbook_american_header, parent)
        return TitlesViewHolder(view)
    }

    private fun createAmericanPlaceholderViewHolder(context: Context): ItemViewHolder2 {
        val view = AmericanGameCardPlaceholderView(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        return ItemViewHolder2(view)
    }

    // endregion

    // region Outright

    private fun createOutrightCardViewHolder(context: Context): OutrightCardViewHolder {
        val view = OutrightsGameCardView(context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        return OutrightCardViewHolder(view, actionListener)
    }
    // endregion

    // region ViewAll Button

    private fun createViewAllButtonViewHolder(context: Context): ViewAllButtonViewHolder {
        // The style attribute is passed as defStyleAttr, so the button takes its look from
        // whatever the theme sets for buttonBoundedPrimaryStyle.
        val view = SbtButton(context, null, R.attr.buttonBoundedPrimaryStyle)
        // Running on resources lets getDimensionPixelSize be called unqualified; the margins are
        // resolved in pixels for the current device density.
        view.layoutParams = context.resources.run {
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(
                    getDimensionPixelSize(R.dimen.sportsbook_button_margin_start),
                    getDimensionPixelSize(R.dimen.sportsbook_button_margin_top),
                    getDimensionPixelSize(R.dimen.sportsbook_button_margin_end),
                    getDimensionPixelSize(R.dimen.sportsbook_button_margin_bottom)
                )
            }
        }
        return ViewAllButtonViewHolder(view, actionListener)
    }

    // endregion

    // region Footer

    private fun createFooterViewHolder(context: Context): FooterViewHolder {
        val view = SbtFooter(context)
        view.layoutParams = context.resources.run {
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Top margin is fixed at zero, so the footer sits directly under the row before
                // it.
                setMargins(
                    getDimensionPixelSize(R.dimen.sportsbook_footer_margin_start),
                    0,
                    getDimensionPixelSize(R.dimen.sportsbook_footer_margin_end),
                    getDimensionPixelSize(R.dimen.sportsbook_footer_margin_bottom)
                )
            }
        }
        return FooterViewHolder(view, actionListener)
    }
    // endregion

    // region LoadingIndicator

    private fun createLoadingIndicatorViewHolder(context: Context): ItemViewHolder2 {
        val view = SbtLoadingIndicator(context)
        view.layoutParams = context.resources.run {
            // Height is a fixed dimension rather than WRAP_CONTENT, and gravity centers the
            // indicator horizontally within the full-width row.
            LinearLayout.LayoutParams(MATCH_PARENT, getDimensionPixelSize(R.dimen.sportsbook_loading_indicator_size)).apply {
                setMargins(
                    0,
                    getDimensionPixelSize(R.dimen.sportsbook_loading_indicator_margin_top),
                    0,
                    getDimensionPixelSize(R.dimen.sportsbook_loading_indicator_margin_bottom)
                )
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        // MULTIPLY blends the theme color with the drawable's own pixels, tinting the spinner
        // while keeping its transparency.
        view.indeterminateDrawable.setColorFilter(
            ColorResolver.resolveColor(view.context, R.attr.sbtSportsbookLoadingIndicator),
            PorterDuff.Mode.MULTIPLY
        )
        return ItemViewHolder2(view)
    }

    // endregion

    // region Common
    override fun onBindViewHolder(holder: ItemViewHolder<SportsbookListItem>, position: Int, payloads: List<Any>) {
        // Each holder receives the current item by position along with payloads, so partial
        // updates and full binds reach the same bind method.
        holder.bind(getItem(position), position, payloads)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<SportsbookListItem>, position: Int) {
        // Forwarding with an empty list makes this overload a full bind, since an empty payload
        // list in RecyclerView means no partial update is pending.
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun onViewRecycled(holder: ItemViewHolder<SportsbookListItem>) {
        // The holder releases its own state before the base adapter handles recycling.
        holder.onRecycled()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<SportsbookListItem>) {
        (holder.itemView as? BaseGameCardView)?.onViewDetached()
        super.onViewDetachedFromWindow(holder)
    }
    // endregion

    // region Section Header

    override fun isHeader(position: Int): Boolean {
        // A position outside items yields false instead of throwing, so callers may probe past the
        // end.
        return items.getOrNull(position)?.let { it.viewType == TYPE_AMERICAN_HEADER } ?: false
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Scans backward from the item to the nearest header. With headers at 0 and 5, item 7
        // returns 5. With no header at or before the item, it returns 0 even when position 0 is
        // not a header.
        return (itemPosition downTo 0).firstOrNull { isHeader(it) } ?: 0
    }

    /**
     * This must stay in step with the layout that createAmericanHeaderViewHolder inflates, or the
     * sticky header would look different from the row it stands for.
     */
    override fun getHeaderLayout() = R.layout.layout_sportsbook_american_header

    // endregion

    interface ActionListener {
        /**
         * Receives the SelectionsListItem of a tapped event row.
         */
        fun onEventAction(entity: SelectionsListItem)
        /**
         * Receives market-level actions as a MarketAction value.
         */
        fun onMarketAction(action: MarketAction)
        /**
         * Reports the id of the league picked in the filter row.
         */
        fun onLeagueFilterSelected(leagueId: String)
        /**
         * Carries the selection's new state together with its adapter position and list item, so
         * the caller can update that row.
         */
        fun onSelectionChanged(selectionId: String, isSelected: Boolean, position: Int, item: SportsbookListItem)
        /**
         * Raised by the ViewAll button row, with no arguments.
         */
        fun onViewAllClicked()
        /**
         * Passes the route string of a footer link to the caller.
         */
        fun onFooterLinkClicked(route: String)
    }
}
