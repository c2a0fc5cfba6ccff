/*
 * Shows the user menu as a vertical RecyclerView fed by the view model's menu list, and turns taps
 * on rows into view-model calls. After the base class provides binding and viewModel,
 * onActivityCreated wires the binding, the navigation bar, the list and its observer, then
 * installs a click listener that dispatches on the tapped item's type. The navigation bar's left
 * action is fixed once at setup from how the screen was opened. Routing and other logic stay in
 * the view model; the fragment itself holds only the adapter.
 */
package com.alnonor.android.feature.usermenu.main

import android.annotation.SuppressLint
import android.os.Bundle
import java.util.Locale
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.usermenu.R
import com.alnonor.android.feature.usermenu.UserMenuFeature
import com.alnonor.android.feature.usermenu.UserMenuKeys
import com.alnonor.android.feature.usermenu.adapter.AppPreferencesItem
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import com.alnonor.android.feature.usermenu.adapter.LogoutItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuActionItem
import unnamed.UserMenuAdapter
import com.alnonor.android.feature.usermenu.adapter.UserMenuHeaderItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuLinkItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuMainItem
import com.alnonor.android.feature.usermenu.adapter.UserMenuStateItem
import com.alnonor.android.feature.usermenu.config.type.MainContentType
import com.alnonor.android.feature.usermenu.databinding.FragmentUserMenuBinding
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.utils.setupRecyclerView
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import unnamed.addOnPropertyChanged
import unnamed.UserMenuViewModel
import unnamed.toDepositArgument

class UserMenuFragment : BaseFragment<FragmentUserMenuBinding, UserMenuViewModel>(UserMenuViewModel::class) {

    /**
     * A single adapter per fragment instance; onActivityCreated attaches it to the list and keeps
     * feeding it items.
     */
    private val adapter = UserMenuAdapter();
    override fun getLayoutId(): Int = R.layout.fragment_user_menu

    override fun inject() = UserMenuFeature.component.inject(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Layout expressions read from the view model, so it is handed to the binding before
        // anything else.
        binding.viewModel = viewModel

        initNavigationBar()
        setupRecyclerView(binding.userRecyclerView, adapter, RecyclerView.VERTICAL)

        // The list's own size does not follow its contents, so adapter updates do not trigger a
        // layout request for the RecyclerView itself.
        binding.userRecyclerView.setHasFixedSize(true)
        // With no animator, each full list replacement shows at once instead of animating row
        // changes.
        binding.userRecyclerView.itemAnimator = null
        // Every change of userMenuList replaces the adapter's items, and a null list is treated as
        // empty.
        addOnPropertyChanged(viewModel.userMenuList) { adapter.setItems(it.get() ?: emptyList(), true) }
        adapter.onItemClickedListener = object : UserMenuAdapter.OnItemClickedListener {
            // Lowercasing here follows the device locale, so the lint warning about that is
            // silenced.
            @SuppressLint("DefaultLocale")
            override fun onItemClicked(item: BaseUserMenuItem) {
                // Each handled branch returns at once. DividerSpacingItem and any other unmatched
                // type fall into the empty else, so tapping them does nothing.
                when(item) {
                    is UserMenuHeaderItem -> {
                        // The header's lowercased button text becomes the deposit argument. The
                        // main-menu deposit entry passes none instead.
                        viewModel.onDepositClicked(item.buttonText.lowercase(Locale.getDefault()).toDepositArgument())
                        return
                    }
                    is UserMenuMainItem -> when (item.type) {
                        UserMenuKeys.TransactionTypes.DEPOSIT -> {
                            viewModel.onDepositClicked()
                            return
                        }
                        UserMenuKeys.TransactionTypes.TRANSFER -> {
                            // Transfer ignores the item's own route and uses the view model's
                            // transferRoute instead.
                            viewModel.onItemClicked(viewModel.transferRoute, item.title)
                            return
                        }
                        else -> {
                            if (item.contentType == MainContentType.FREE_SPINS_TYPE) {
                                viewModel.onFreeSpinsClicked(item.title)
                                return
                            }
                            viewModel.onItemClicked(item.route, item.title)
                            return
                        }
                    }
                    is UserMenuActionItem -> {
                        viewModel.onItemClicked(item.route, item.title)
                        return
                    }
                    is UserMenuStateItem -> {
                        viewModel.onItemClicked(item.route, item.title)
                        return
                    }
                    is LogoutItem -> {
                        viewModel.onLogoutClicked()
                        return
                    }
                    is UserMenuLinkItem -> {
                        // The whole link item is passed on, not just a route.
                        viewModel.onMenuLinkItemClicked(item, item.title)
                        return
                    }
                    is AppPreferencesItem -> viewModel.onAppPreferencesClicked()
                    else -> {}
                }
            }

        }
    }

    private fun initNavigationBar() {
        binding.navigationBar.apply {
            setTitle(viewModel.getTranslation(UserMenuKeys.TranslationKeys.USER_MENU_TITLE))
            // Only a FORWARD navigation type gets BACK. Every other type gets CLOSE.
            val actionLeft = if (navigationType is ForwardNavigationType.FORWARD)
                SbtNavigationBar.ActionLeft.BACK else
                SbtNavigationBar.ActionLeft.CLOSE
            // The click handler compares against the captured actionLeft, so the bar keeps its
            // setup-time behaviour.
            setLeftAction(actionLeft).setOnClickListener {
                if (actionLeft == SbtNavigationBar.ActionLeft.BACK)
                    viewModel.onBackPressed()
                else
                    viewModel.onClosePressed()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is built without a Bundle.
         */
        fun newInstance() = UserMenuFragment()
    }
}
