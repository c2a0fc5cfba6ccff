/*
 * A text view that defaults to the ribbon style attribute and remembers findViewById results by id
 * in a lazily created map until cleared.
 */
package com.alnonor.android.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alnonor.android.uikit.R as AppResources

internal class SbtRibbon @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = AppResources.attr.ribbonStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache?.get(id)
        // A stored null counts as a miss, so an unmatched id is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }

        return view
    }

    /**
     * The map stays allocated, and each id is looked up afresh afterwards.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
