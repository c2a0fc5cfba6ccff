/*
 * Turns DiffUtil's position-based callbacks into item-based ones. Each override looks up the items
 * at the given positions in oldList and newList, then hands them to the abstract comparison that
 * subclasses implement.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

abstract class DiffCallbackBase<T>(val oldList: List<out T>, val newList: List<out T>) :
    DiffUtil.Callback() {

    abstract fun areItemsEqual(oldItem: T, newItem: T): Boolean

    abstract fun areContentsEqual(oldItem: T, newItem: T): Boolean

    /**
     * Whatever this returns is what the position-based getChangePayload gives back to DiffUtil;
     * returning null means there is no payload.
     */
    abstract fun getChangePayloadOf(oldItem: T, newItem: T): Any?

    fun getOldItem(i: Int): T {
        return oldList[i]
    }

    fun getNewItem(i: Int): T {
        return newList[i]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Positions are used directly as list indexes with no bounds check, so they must stay below
     * the sizes reported above.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsEqual(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsEqual(oldList[oldItemPosition], newList[newItemPosition])

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        getChangePayloadOf(oldList[oldItemPosition], newList[newItemPosition])
}
