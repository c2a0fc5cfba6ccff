/*
 * Base RecyclerView holder. bind passes the item view's context to the subclass's bindItem, and
 * onRecycled defaults to a no-op.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<M>(itemView: View) : RecyclerView.ViewHolder(itemView) {

  fun bind(item: M, position: Int, payloads: List<Any>) =
      bindItem(itemView.context, item, position, payloads)

  open fun onRecycled() = Unit

  abstract fun bindItem(context: Context, item: M, position: Int, payloads: List<Any>)
}
