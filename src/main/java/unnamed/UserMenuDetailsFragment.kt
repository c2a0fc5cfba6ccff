/*
 * Fragment listing the action items of one user-menu link item passed in its arguments.
 * newInstance stores the item under TAG. onActivityCreated binds the view model, then readBundle
 * sets the nav bar title and adds one clickable row per action item to details_menu_group. Clicks
 * and back presses are forwarded to the view model.
 */
package unnamed

import android.os.Bundle
import android.view.View

import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.usermenu.UserMenuFeature
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuActionItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuLinkItem
import com.alnonor.android.uikit.composite.SbtHorizontalListItem
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

import kotlinx.android.synthetic.main.fragment_user_menu_details.*

class UserMenuDetailsFragment : BaseFragment<FragmentUserMenuDetailsBinding, UserMenuDetailsViewModel>(UserMenuDetailsViewModel::class) {

    companion object {
        const val TAG = "UserMenuDetailsFragment"

        fun newInstance(item: BaseUserMenuItem?): UserMenuDetailsFragment {
            val fragment = UserMenuDetailsFragment()
            // With a null item no arguments are set, so readBundle later does nothing.
            item?.let {
                val bundle = Bundle()
                bundle.putSerializable(TAG, it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    // Set only by readBundle; reading it before then throws.
    private lateinit var list: List<BaseUserMenuItem>

    private fun initNavigationBar(title: String) {
        nav_bar.run {
            setTitle(title)
            setLeftAction(SbtNavigationBar.ActionLeft.BACK).setOnClickListener {
                viewModel.onBackClick()
            }
        }
    }

    private fun readBundle(bundle: Bundle?) {
        bundle?.run {
            if (bundle.isEmpty)
                return
            // Throws ClassCastException unless the stored item is a UserMenuLinkItem.
            val item = this@run.get(TAG) as UserMenuLinkItem
            initNavigationBar(item.title)
            list = item.actionItems

            for (listItem in list) {
                // Each entry must be a UserMenuActionItem or the cast throws.
                val actionItem = listItem as UserMenuActionItem
                SbtHorizontalListItem(requireContext()).run {
                    setTitle(actionItem.title)
                    setOnClickListener(ActionItemClickListener(actionItem, this@UserMenuDetailsFragment))
                    details_menu_group.addView(this@run)
                }
            }
        }
    }

    // Holds the item and fragment, so a click reports that item's route and title to the view
    // model.
    class ActionItemClickListener(private val item: UserMenuActionItem,
                                  private val fragment: UserMenuDetailsFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            fragment.viewModel.onActionClick(item.route, item.title)
        }
    }

    override fun getLayoutId() = R.layout.fragment_user_menu_details

    override fun inject() = UserMenuFeature.component.inject(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.setViewModel(viewModel)
        // Runs here because the synthetic views nav_bar and details_menu_group must already exist.
        readBundle(arguments)
    }
}
