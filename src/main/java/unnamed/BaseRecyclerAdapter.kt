package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of items, which it copies: the caller may change its own list later.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var data: List<T> = emptyList()
        private set

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size

    /** Shows [items]; with [notify] the list is drawn anew. */
    fun setItems(items: List<T>, notify: Boolean) {
        data = items.toList()
        if (notify) notifyDataSetChanged()
    }
}
