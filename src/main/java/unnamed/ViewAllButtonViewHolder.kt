/*
 * Shows a "view all" row as a button whose text comes from the item, and reports each click to the
 * adapter's action listener.
 */
package unnamed

import android.content.Context
import android.view.View
import com.alnonor.android.uikit.base.SbtButton

class ViewAllButtonViewHolder(itemView: View, private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener) : ItemViewHolder<SportsbookListItem>(itemView) {

    override fun bindItem(context: Context, item: SportsbookListItem, position: Int, payloads: List<Any>) {
        // Both casts require that this holder is bound only to SportsbookViewAllItem and built
        // around an SbtButton; otherwise they throw ClassCastException.
        val viewAllItem = item as SportsbookViewAllItem
        val button = itemView as SbtButton
        button.text = viewAllItem.title
        button.setOnClickListener { onActionClickListener.onViewAllClicked() }
    }
}
