/*
 * Shows a login screen made of a navigation bar over a tab pager whose single page is a
 * LogInPasswordFragment, and opens a picker dialog whenever the view model's f() flag becomes
 * true. newInstance stores an optional ErrorReason in the arguments. After onActivityCreated wires
 * the views, it copies that value into launchError, which the pager adapter's getItem passes to
 * the page it builds and then clears. The picker dialog and the page are each registered with the
 * service locator looked up for this fragment before use.
 */
package com.alnonor.android.feature.login.multiState

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.android.feature.login.R
import com.alnonor.android.feature.login.databinding.FragmentMultiStateLoginBinding
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment
import com.alnonor.android.uikit.composite.SbtPickerDialog
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBarWithTitleButton
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import unnamed.ServiceLocatorsManager
import unnamed.addOnPropertyChanged

class MultiStateLogInFragment : BaseFragment<FragmentMultiStateLoginBinding, MultiStateLogInViewModel>(
    MultiStateLogInViewModel::class
) {
    /**
     * Held from the arguments until getItem first passes it on; null means there is no launch
     * error to forward.
     */
    private var launchError: ErrorReason? = null

    override fun getLayoutId(): Int = R.layout.fragment_multi_state_login

    override fun inject() {
        MultiStateLogInFeature.eventBus.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<SbtNavigationBarWithTitleButton>(R.id.navigation_bar).setTitle(
            viewModel.a(LoginFeatureKeys.TranslationKeys.LOGIN_TITLE)
        )

        // The flag works as a one-shot trigger. It is set back to false before the dialog is
        // built, so each true value opens one dialog, and the change notice caused by that reset
        // reads false and does nothing.
        viewModel.f().addOnPropertyChanged {
            if (it.get()) {
                viewModel.f().set(false)
                val pickerDialog = SbtPickerDialog.SbtPickerDialogBuilder()
                    .apply {
                        titleText(viewModel.a(MultiStateLogInFeatureKeys.TranslationKeys.LOGIN_STATES_PICKER_TITLE))
                        primaryAction(viewModel.a(MultiStateLogInFeatureKeys.TranslationKeys.LOGIN_STATES_PICKER_CANCEL_BUTTON_TEXT))
                        setItems(viewModel.g())
                        // On selection, the title button shows the chosen item, and the index plus
                        // the host activity go to the view model. The cast throws if the host is
                        // not an AppCompatActivity.
                        setOnItemSelectedAction { item, index ->
                            requireView().findViewById<SbtNavigationBarWithTitleButton>(R.id.navigation_bar).updateTitleButton(
                                item
                            )

                            viewModel.a(index, activity as AppCompatActivity)
                        }
                        selectedIndex(viewModel.e())
                    }
                    .build()
                // The dialog is registered with the same locator found for this fragment before it
                // is shown.
                val serviceLocator = ServiceLocatorsManager.getServiceLocator(this)
                ServiceLocatorsManager.setServiceLocator(pickerDialog, serviceLocator)

                pickerDialog.show(childFragmentManager, TAG)

            }
        }

        requireView().findViewById<SbtNavigationBarWithTitleButton>(R.id.navigation_bar).configureTitleButton(
            viewModel.d(), View.OnClickListener { viewModel.i() }
        )
        // The left action button inside the navigation bar gets its own listener, separate from
        // the title button configured just above.
        requireView().findViewById<SbtNavigationBarWithTitleButton>(R.id.navigation_bar)
            .findViewById<View>(R.id.button_left_action).setOnClickListener {
                viewModel.h()
            }
        requireView().findViewById<ViewPager>(R.id.pager).adapter =
            LoginProvidersPagerAdapter(
                childFragmentManager
            )
        requireView().findViewById<TabLayout>(R.id.pager_tabs)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))
        // Because numPages is fixed at 1, this check holds and the tab strip is hidden.
        if ((requireView().findViewById<ViewPager>(R.id.pager).adapter as LoginProvidersPagerAdapter).count == 1)
            requireView().findViewById<TabLayout>(R.id.pager_tabs)
                .visibility = View.GONE
        // This runs after the adapter is attached. Missing arguments leave launchError null.
        arguments?.also {
            launchError = it.getParcelable(LAUNCH_ERROR_KEY)
        }
    }

    /**
     * Declared inner so getItem can read and clear the outer fragment's launchError.
     */
    private inner class LoginProvidersPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val numPages = 1

        override fun getItem(position: Int): Fragment {

            val fragment: Fragment = LogInPasswordFragment.newInstance()
            // The page is registered with the locator of the enclosing fragment, not of the
            // adapter.
            val serviceLocator = ServiceLocatorsManager.getServiceLocator(this@MultiStateLogInFragment)
            ServiceLocatorsManager.setServiceLocator(fragment, serviceLocator)
            // The launch error is handed over once and then cleared
            if (launchError != null) {
                (fragment.arguments ?: Bundle()).apply {
                    putParcelable(LAUNCH_ERROR_KEY, launchError)
                    launchError = null
                }
            }

            return fragment
        }

        /**
         * This count also decides whether the tab strip is hidden in onActivityCreated.
         */
        override fun getCount(): Int = numPages
    }

    companion object {
        const val TAG = "MultiStateLogInFragment"

        private const val LAUNCH_ERROR_KEY = "launch_error"

        /**
         * A null launchError is still written under the key, and getParcelable then returns null,
         * so both cases reach launchError through the same read.
         */
        fun newInstance(launchError: ErrorReason?) = MultiStateLogInFragment()
            .apply {
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable(LAUNCH_ERROR_KEY, launchError)
                }
            }
    }
}
