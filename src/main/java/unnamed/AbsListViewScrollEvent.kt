/*
 * Immutable value pairing an AbsListView with its scroll state and item counts.
 */
package unnamed

import android.widget.AbsListView

data class AbsListViewScrollEvent(
        val view: AbsListView,
        val scrollState: Int,
        val firstVisibleItem: Int,
        val visibleItemCount: Int,
        val totalItemCount: Int
)
