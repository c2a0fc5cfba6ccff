/*
 * Shows a user menu in a RecyclerView from the BaseUserMenuItem list held by BaseRecyclerAdapter.
 * getItemViewType maps each item subclass to a TYPE_ constant. onCreateViewHolder turns that
 * constant into an inflated header layout, an inflated divider layout, or one
 * SbtHorizontalListItem built in code that serves all six row kinds. onBindViewHolder recomputes
 * the type and sets up the view for each kind. Taps on rows and on the header's deposit button go
 * to onItemClickedListener, so it must be assigned before the first tap.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.usermenu.adapter.AppPreferencesItem
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import com.alnonor.android.feature.usermenu.adapter.DividerSpacingItem
import com.alnonor.android.feature.usermenu.adapter.LogoutItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuActionItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuHeaderItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuLinkItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuMainItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuStateItem
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.composite.SbtHorizontalListItem

open class UserMenuAdapter : BaseRecyclerAdapter<BaseUserMenuItem, RecyclerView.ViewHolder>() {

    /**
     * Six kinds share MenuItemViewHolder because they use the same row view and differ only in
     * binding. An unknown viewType throws, so a new constant must be handled here as well as in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_user_menu_header, parent, false))
            TYPE_MAIN,
            TYPE_ACTION,
            TYPE_LINK,
            TYPE_LOGOUT,
            TYPE_PREFERENCES,
            TYPE_STATE -> MenuItemViewHolder(createSbtListItemView(parent))
            TYPE_DIVIDER -> DividerItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_user_menu_divider, parent, false))
            else -> throw IllegalStateException("There is no appropriate view holder")
        }
    }

    /**
     * The when yields a value without an else branch, so the compiler accepts the listed subtypes
     * as exhaustive, and a new BaseUserMenuItem subtype needs a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UserMenuHeaderItem -> TYPE_HEADER
            is UserMenuMainItem -> TYPE_MAIN
            is UserMenuActionItem -> TYPE_ACTION
            is UserMenuLinkItem -> TYPE_LINK
            is DividerSpacingItem -> TYPE_DIVIDER
            is AppPreferencesItem -> TYPE_PREFERENCES
            is UserMenuStateItem -> TYPE_STATE
            is LogoutItem -> TYPE_LOGOUT
        }
    }

    /**
     * Builds the row in code rather than from XML, matching the parent's width and wrapping its
     * content height.
     */
    private fun createSbtListItemView(parent: ViewGroup): SbtHorizontalListItem {
        val item = SbtHorizontalListItem(parent.context)
        item.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return item
    }

    /**
     * Chooses the branch by view type rather than by holder class, then casts both item and
     * holder.itemView. The casts succeed only because onCreateViewHolder built the matching view
     * for that same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder as HeaderItemViewHolder).bind(getItem(position) as UserMenuHeaderItem)
            TYPE_MAIN -> (getItem(position) as UserMenuMainItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(false)
                    // TextUtils.isEmpty is true for null or "", so for example a value of "" shows
                    // the loader and "5" hides it.
                    showValueActionLoader(TextUtils.isEmpty(item.value))
                    setValue(item.value)
                    loadImageFromUrl(item.imageUrl)
                }
            }
            TYPE_ACTION -> (getItem(position) as UserMenuActionItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(false)
                }
            }
            // Link and preferences rows show the disclosure indicator; main, action, logout and
            // state rows hide it.
            TYPE_LINK -> (getItem(position) as UserMenuLinkItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(true)
                }
            }
            TYPE_LOGOUT -> (getItem(position) as LogoutItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(false)
                }
            }
            TYPE_PREFERENCES -> (getItem(position) as AppPreferencesItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(true)
                }
            }
            TYPE_STATE -> (getItem(position) as UserMenuStateItem).let { item ->
                (holder.itemView as SbtHorizontalListItem).run {
                    setTitle(item.title)
                    setValue(item.value)
                    setTextAppearance(R.style.FontMenu)
                    showDisclosure(false)
                    // The state row's value colour comes from the theme attribute
                    // sbtUserMenuListStatesValueColor, resolved against the row's context.
                    setValueTextColor(ColorResolver.resolveColor(holder.itemView.context, R.attr.sbtUserMenuListStatesValueColor))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Receives the BaseUserMenuItem behind a tapped row or the header's deposit button.
     */
    interface OnItemClickedListener {

        fun onItemClicked(item: BaseUserMenuItem)
    }

    /**
     * lateinit, so a tap before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClickedListener: OnItemClickedListener

    /**
     * Attaches its click listener once, when the holder is created, and looks up the current item
     * on every tap.
     */
    inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // Reads the position at tap time so the item matches where the row is now. The
                // position is NO_POSITION after removal or during a pending full data change, and
                // such taps are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    data[position].also {
                        onItemClickedListener.onItemClicked(it)
                    }
                }
            }
        }
    }

    /**
     * Looks up the header views once per holder. They are nullable, so a layout without one of
     * these ids just skips that field.
     */
    inner class HeaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var userTitle: SbtLabel? = itemView.findViewById(R.id.user_title)
        private var userSubtitle: SbtLabel? = itemView.findViewById(R.id.user_subtitle)
        private var depositButton: SbtButton? = itemView.findViewById(R.id.user_deposit)

        fun bind(item: UserMenuHeaderItem) {
            userTitle?.text = item.title
            userSubtitle?.text = item.subtitle
            depositButton?.text = item.buttonText
            // Reports the header item itself. Each bind replaces the button's previous click
            // listener.
            depositButton?.setOnClickListener { onItemClickedListener.onItemClicked(item) }
        }
    }

    /**
     * Divider rows carry no data; onBindViewHolder has no TYPE_DIVIDER branch, so they fall into
     * its empty else.
     */
    class DividerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View-type ids need only be distinct ints, and both onCreateViewHolder and getItemViewType
     * must handle each one.
     */
    companion object {

        const val TYPE_HEADER = 1

        const val TYPE_MAIN = 2

        const val TYPE_ACTION = 3

        const val TYPE_LINK = 4

        const val TYPE_LOGOUT = 5

        const val TYPE_PREFERENCES = 6

        const val TYPE_DIVIDER = 7

        const val TYPE_STATE = 8
    }
}
