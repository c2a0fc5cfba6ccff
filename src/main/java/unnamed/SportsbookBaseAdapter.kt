package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of items that the screen replaces as a whole.
 */
abstract class SportsbookBaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var items: List<T> = emptyList()
        private set

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    /** Shows [newItems]: the changes that [diff] found since the items shown, or all anew for null. */
    fun update(newItems: List<T>, diff: DiffUtil.DiffResult?) {
        items = newItems
        diff?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    protected fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
}

/**
 * A list whose header rows can stay at the top while the rows under them scroll.
 */
interface StickyHeader {
    fun isHeader(position: Int): Boolean
    fun getHeaderPositionForItem(itemPosition: Int): Int
    fun getHeaderLayout(): Int
}
