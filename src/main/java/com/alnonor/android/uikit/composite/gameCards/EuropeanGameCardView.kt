/*
 * A game card that inflates its layout into itself, puts its grouped selections in the EUROPEAN
 * format and sets a press foreground from the theme. Callers fill the selections through
 * getOddsGroup and the texts through the three setters. clearSelections empties the odds group so
 * that a reused card can be refilled.
 */
package com.alnonor.android.uikit.composite.gameCards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.composite.selections.SbtGroupedSelection
import com.alnonor.android.uikit.composite.selections.SelectionsFormat
import unnamed.R
import unnamed.resolveThemeAttr

/**
 * Card of a match: league, start, name, and the selections of its main market side by side.
 */
class EuropeanGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameCardView(context, attrs, defStyleAttr) {

    /**
     * Looked up on each call rather than cached.
     */
    fun getOddsGroup(): SbtGroupedSelection = findViewById(R.id.grouped_selections)

    override fun clearSelections() = getOddsGroup().removeAllViews()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_european_card_view, this, true)
        getOddsGroup().selectionsFormat = SelectionsFormat.EUROPEAN
        // The foreground gives the whole card the theme's selectable item feedback when pressed.
        foreground = ContextCompat.getDrawable(context, context.resolveThemeAttr(R.attr.selectableItemBackground))
    }

    fun setEventName(eventName: String) {
        findViewById<SbtLabel>(R.id.label_event_name).text = eventName
    }

    fun setLeagueName(leagueName: String) {
        findViewById<SbtLabel>(R.id.label_league_name).text = leagueName
    }

    fun setTime(time: String) {
        findViewById<SbtLabel>(R.id.label_league_time).text = time
    }
}
