/*
 * Shows label and value pairs in a RecyclerView, one horizontal list item per row; setItems swaps
 * in the whole list and redraws every row.
 */
package com.alnonor.android.feature.lastlogininformation.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformation
import com.alnonor.android.uikit.composite.SbtHorizontalListItem

/** The last logins, one list item a line: the label as its title, the value as its value. */
class LastLoginInformationAdapter : RecyclerView.Adapter<LastLoginInformationAdapter.ViewHolder>() {

    private var items: List<LastLoginInformation> = emptyList()

    fun setItems(items: List<LastLoginInformation>) {
        // The list is kept as given, not copied, so later changes to it appear only after the next
        // redraw.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(SbtHorizontalListItem(parent.context).apply {
        // RecyclerView needs its own LayoutParams type on rows; each row fills the width and wraps
        // its height.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.item.setTitle(items[position].key)
        holder.item.setValue(items[position].value)
    }

    override fun getItemCount() = items.size

    class ViewHolder(val item: SbtHorizontalListItem) : RecyclerView.ViewHolder(item)
}
