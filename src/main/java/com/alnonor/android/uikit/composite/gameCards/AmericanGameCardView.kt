package com.alnonor.android.uikit.composite.gameCards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.composite.selections.SbtGroupedSelection
import com.alnonor.android.uikit.composite.selections.SelectionsFormat
import unnamed.R
import unnamed.SelectionItem
import unnamed.resolveThemeAttr

/**
 * Card of a match of an American sport: the two teams in rows, and a column of their selections
 * for each market.
 */
class AmericanGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameCardView(context, attrs, defStyleAttr) {

    private val marketsLayout: LinearLayout get() = findViewById(R.id.layout_markets)

    /** The market columns, in the order of [setMarkets]. */
    fun getMarketGroups(): List<SbtGroupedSelection> = (0 until marketsLayout.childCount).map { marketsLayout.getChildAt(it) as SbtGroupedSelection }

    override fun clearSelections() = marketsLayout.removeAllViews()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_american_card_view, this, true)
        foreground = ContextCompat.getDrawable(context, context.resolveThemeAttr(R.attr.selectableItemBackground))
    }

    /** One column a market, each with the home selection over the away one. */
    fun setMarkets(markets: List<MutableList<SelectionItem>>, onSelectionClick: (String, String) -> Unit) {
        clearSelections()
        markets.forEach { selections ->
            marketsLayout.addView(SbtGroupedSelection(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                selectionsFormat = SelectionsFormat.ROW
                setSelections(selections)
                onGroupedSelectionClickListener = onSelectionClick
            })
        }
    }

    fun setTeams(homeTeam: String, awayTeam: String) {
        findViewById<SbtLabel>(R.id.label_home_team).text = homeTeam
        findViewById<SbtLabel>(R.id.label_away_team).text = awayTeam
    }

    fun setTime(time: String) {
        findViewById<SbtLabel>(R.id.label_league_time).text = time
    }
}
