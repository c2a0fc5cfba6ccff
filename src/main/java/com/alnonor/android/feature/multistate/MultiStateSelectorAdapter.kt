/*
 * Lists state names as single-choice rows, with the row at selectedIndex checked. A tap passes the
 * row's position to onItemClick, and the caller moves the check through setSelectedIndex.
 */
package com.alnonor.android.feature.multistate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** The states, one checkable line each, the selected one checked; a tap gives its index. */
class MultiStateSelectorAdapter(
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<MultiStateSelectorAdapter.ViewHolder>() {

    private var items: List<String> = emptyList()
    /**
     * -1 matches no position, so no row is checked until an index is set.
     */
    private var selectedIndex = -1

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Redraws every row because both the previously checked row and the newly checked row change.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item.text = items[position]
        holder.item.isChecked = position == selectedIndex
        // adapterPosition is read at tap time, so it follows later list changes; it is -1
        // (NO_POSITION) while an update is pending.
        holder.item.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(val item: CheckedTextView) : RecyclerView.ViewHolder(item)
}
