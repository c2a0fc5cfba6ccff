/*
 * Fills the American header row with one centred caption per market title, each taking an equal
 * share of the row's width.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alnonor.android.uikit.base.SbtLabel

/** The market names over the columns of American cards. */
class TitlesViewHolder(itemView: View) : ItemViewHolder<SportsbookListItem>(itemView) {

    /**
     * Old labels are removed first because the holder is reused, and the cast expects this holder
     * to be bound only to SportsbookBannerItem.
     */
    override fun bindItem(context: Context, item: SportsbookListItem, position: Int, payloads: List<Any>) {
        val titles = itemView.findViewById<ViewGroup>(R.id.layout_titles)
        titles.removeAllViews()
        (item as SportsbookBannerItem).titles.forEach { title ->
            titles.addView(SbtLabel(context).apply {
                // Zero width with weight 1 splits the row evenly, so three titles get a third of
                // the width each.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.CENTER
                setTextAppearance(R.style.FontCaption)
                text = title
            })
        }
    }
}
