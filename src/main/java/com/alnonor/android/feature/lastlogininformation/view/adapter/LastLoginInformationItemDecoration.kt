/*
 * Leaves a fixed gap under every row of a RecyclerView, including the last row.
 */
package com.alnonor.android.feature.lastlogininformation.view.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space between the lines of the last logins list. */
class LastLoginInformationItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * 8 dp converted to whole pixels and truncated: a density of 1.3 gives 10.4, so 10.
     */
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
