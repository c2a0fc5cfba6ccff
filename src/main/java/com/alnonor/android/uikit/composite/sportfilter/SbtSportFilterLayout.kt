/*
 * A horizontally scrolling strip of sport items held in a LinearLayout, with a `sports` list kept
 * in the same order as the container's children so that list and child indices match. It starts
 * with skeleton placeholders, which setSports or addSports replace with item views built from each
 * sport's id, name and type. Selection lives in lastSelectedSportIndex: selectView unmarks the old
 * child, marks the new one and calls the listener only when the index changes.
 */
package com.alnonor.android.uikit.composite.sportfilter

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.alnonor.android.uikit.utils.fadeIn
import com.alnonor.android.uikit.utils.fadeOut
import unnamed.R
import unnamed.Sport

class SbtSportFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        const val TAG = "SbtSportFilterLayout"
    }

    private var container: LinearLayout = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        dividerDrawable = context.getDrawable(R.drawable.divider_sports_filter)
        showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or
                LinearLayout.SHOW_DIVIDER_MIDDLE or
                LinearLayout.SHOW_DIVIDER_END
    }

    private var onSportSelectedListener: (index: Int) -> Unit = {}
    /**
     * -1 means nothing is selected; getChildAt(-1) returns null, so selectView skips the unmarking
     * step.
     */
    private var lastSelectedSportIndex: Int = -1

    init {
        this.addView(container)
        loadPlaceholders()
        fadeIn(500L)
    }

    /**
     * Builds an id-to-icon-name lookup; a duplicate id keeps its last entry, and an entry without
     * "|" makes the destructuring throw.
     */
    private fun getSportsFromResources(): ArrayMap<String, String> {
        val sportsResource = resources.getStringArray(R.array.sports)
        val map = ArrayMap<String, String>(sportsResource.size)

        // Each entry has the form "id|name"
        sportsResource.forEach { sport: String ->
            val (id, name) = sport.split("|")
            map.put(id, name)
        }

        return map
    }

    /**
     * This and `sports` are initialized after the init block runs, so init must not reach addSport
     * or touch the list.
     */
    private val sportsArray = getSportsFromResources()

    fun selectSport(index: Int) {
        // An out-of-range index falls back to the first child; with no children nothing is
        // selected. Before sports arrive, this can mark a placeholder.
        container.getChildAt(index)?.also(::selectView) ?: container.getChildAt(0)?.also(::selectView)
    }

    fun setOnSportSelectedListener(listener: (index: Int) -> Unit) {
        onSportSelectedListener = listener
    }

    fun setSports(newSports: List<Sport>?) {
        // A null list is ignored, and an empty one also leaves the current views in place.
        newSports ?: run {
            return
        }

        if (newSports.isNotEmpty()) {
            fadeOut(250L)
            container.removeAllViews()
            newSports.forEach { addSport(it.id, it.name, it.sportType) }
            // Reset because the old index would point at one of the new views.
            lastSelectedSportIndex = -1
            sports.clear()
            sports.addAll(newSports)
            fadeIn(500L)
        }
    }

    fun addSports(vararg newSports: Sport) {
        // Without sports the container only holds placeholders, which the new views replace.
        if (sports.isEmpty()) {
            container.removeAllViews()
            lastSelectedSportIndex = -1
        }
        newSports.forEach { addSport(it.id, it.name, it.sportType) }
        sports.addAll(newSports)
    }

    fun loadPlaceholders() {
        container.removeAllViews()
        repeat(6) {
            container.addView(SbtSportFilterItemSkeleton(context))
        }
    }

    private val clickListener: (View) -> Unit = { view ->
        selectView(view)
    }

    private fun selectView(v: View) {
        val index = container.indexOfChild(v)
        container.getChildAt(lastSelectedSportIndex)?.let { it.isSelected = false }
        container.getChildAt(index).apply { isSelected = true }
        // Clicking the already selected item marks it again but does not notify the listener.
        if (lastSelectedSportIndex != index) {
            onSportSelectedListener(index)
        }
        lastSelectedSportIndex = index
    }

    private val sports = ArrayList<Sport>()

    fun removeSports(vararg sportsToRemove: Sport) {
        sportsToRemove.forEach {
            val removeIndex = sports.indexOfFirst { sport -> sport.id == it.id }
            // Stops at the first sport that is not shown
            if (removeIndex == -1)
                return
            sports.removeAt(removeIndex)
            container.removeViewAt(removeIndex)

            // Keeps the selection on the same view: with item 3 selected, removing index 1 moves
            // it to 2. Removing the selected item selects child 0, which notifies with 0.
            if (lastSelectedSportIndex == removeIndex) {
                lastSelectedSportIndex = -1
                container.getChildAt(0)?.let(::selectView)
            } else if (lastSelectedSportIndex > removeIndex)
                lastSelectedSportIndex--
        }
    }

    private fun addSport(sportId: String, sportName: String, sportType: String) {
        // Icon name x resolves to drawable ic_x; getIdentifier returns 0 when none exists, so the
        // generic icon is used.
        val iconName = sportsArray[sportId]
        val res = "ic_$iconName".let {
            resources.getIdentifier(it, "drawable", context.packageName).run {
                if (this != 0) this else R.drawable.ic_all_sports
            }
        }

        SbtSportFilterItem(context).apply {
            id = View.generateViewId()
            type = sportType
            setSportIcon(res)
            setSportName(sportName)
            // One shared listener; the index is looked up at click time, so it stays correct after
            // removals.
            setOnClickListener(clickListener)
            container.addView(this)
        }


    }
}
