/*
 * Binds a footer list item into an SbtFooter view and rebuilds the footer's content on every bind.
 * The four configured blocks are filtered to those with elements and sorted by position. Each
 * block is then rendered according to the type of its first element, and taps on footer links are
 * forwarded to the shared action listener.
 */
package com.alnonor.android.feature.sportsbook.eventList

import android.content.Context
import android.view.Gravity
import android.view.View
import com.alnonor.android.feature.sportsbook.entity.FooterItem
import com.alnonor.android.uikit.composite.SbtFooter
import unnamed.SportsbookListItem as BaseSportsbookListItem
import unnamed.ItemViewHolder
import unnamed.FooterBlock
import unnamed.FooterListItem
import unnamed.SportsbookRecyclerAdapter

class FooterViewHolder(
    itemView: View,
    private val onActionClickListener: SportsbookRecyclerAdapter.ActionListener
) : ItemViewHolder<BaseSportsbookListItem>(itemView) {

    override fun bindItem(context: Context, item: BaseSportsbookListItem, position: Int, payloads: List<Any>) {
        // Precondition: the adapter must pass a FooterListItem and inflate an SbtFooter, or these
        // casts throw ClassCastException.
        item as FooterListItem
        val footer = itemView as SbtFooter
        val footerConfig = item.config

        // Clears views from any earlier bind so that rebinding doesn't append the blocks a second
        // time, and a recycled footer bound to a disabled config shows nothing.
        footer.removeAllViews()

        // A disabled config leaves the footer empty, because its views were already removed above.
        if (!footerConfig.isEnabled) {
            return
        }

        val listItems = listOf(
            footerConfig.firstBlock,
            footerConfig.secondBlock,
            footerConfig.thirdBlock,
            footerConfig.fourthBlock
        ).filter {
            // Dropping empty blocks guarantees that the block.elements[0] read below always finds
            // an element.
            it.elements.isNotEmpty()
        }.sortedWith(SortOrderComparator())

        for (block in listItems) {
            // Only the first element picks how the block renders. For Logo and Link every element
            // is cast, so a mixed block throws there. BrandLogo and Paragraph render just that
            // first element.
            when (val blockItem = block.elements[0]) {
                is FooterItem.BrandLogo -> {
                    footer.addBrandLogo(blockItem.name, alignmentToGravity(blockItem.alignment))
                }
                is FooterItem.Logo -> {
                    val logos = block.elements.map {
                        it as FooterItem.Logo
                    }.map {
                        // Logo pairs are built as (url, name), while link pairs below are (name,
                        // url), matching what addLogos and addLinks each take.
                        it.url to it.name
                    }
                    footer.addLogos(logos)
                }
                is FooterItem.Paragraph -> {
                    footer.addParagraph(blockItem.text)
                }
                is FooterItem.Link -> {
                    val links = block.elements.map {
                        it as FooterItem.Link
                    }.map {
                        it.name to it.url
                    }
                    footer.addLinks(links)
                }
            }
        }

        // The route emitted by the footer is passed unchanged to the listener.
        footer.clickListener = { route ->
            onActionClickListener.onFooterLinkClicked(route)
        }
    }

    private fun alignmentToGravity(alignment: FooterItem.BrandLogo.Alignment): Int {
        return when (alignment) {
            // START and END are layout-relative, so LEFT and RIGHT swap sides under a
            // right-to-left layout direction.
            FooterItem.BrandLogo.Alignment.LEFT -> Gravity.START
            FooterItem.BrandLogo.Alignment.RIGHT -> Gravity.END
            FooterItem.BrandLogo.Alignment.CENTER -> Gravity.CENTER
        }
    }

    internal class SortOrderComparator : Comparator<FooterBlock<*>> {

        /**
         * Orders blocks ascending by position, so lower numbers render first.
         */
        override fun compare(o1: FooterBlock<*>, o2: FooterBlock<*>) = compareValues(o1.position, o2.position)
    }
}
