/*
 * Inflates an outright-market game card into itself and exposes setters that write the event name,
 * league name and time into that layout's labels. At construction the grouped-selections view is
 * switched to the OUTRIGHT format. clearSelections empties that view by removing its children, so
 * callers can refill it through getOddsGroup.
 */
package com.alnonor.android.uikit.composite.gameCards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.composite.selections.SbtGroupedSelection
import com.alnonor.android.uikit.composite.selections.SelectionsFormat
import unnamed.R
import unnamed.resolveThemeAttr
import androidx.core.content.ContextCompat

class OutrightsGameCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameCardView(context, attrs, defStyleAttr) {

    fun getOddsGroup(): SbtGroupedSelection = findViewById(R.id.grouped_selections)

    override fun clearSelections() = getOddsGroup().removeAllViews()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_outrights_card_view, this, true)
        findViewById<SbtGroupedSelection>(R.id.grouped_selections)
                .selectionsFormat = SelectionsFormat.OUTRIGHT
        // Uses the theme's selectable item background as the foreground, so the whole card shows
        // touch feedback over its content.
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
