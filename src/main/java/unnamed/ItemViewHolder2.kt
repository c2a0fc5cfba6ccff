/*
 * View holder for SportsbookListItem whose bindItem does nothing, so binding leaves the view
 * unchanged.
 */
package unnamed

import android.content.Context
import android.view.View

class ItemViewHolder2(
    itemView: View
) : ItemViewHolder<SportsbookListItem>(itemView) {

    override fun bindItem(
        context: Context,
        item: SportsbookListItem,
        position: Int,
        payloads: List<Any>
    ) = Unit
}
