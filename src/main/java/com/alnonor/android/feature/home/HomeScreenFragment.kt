/*
 * Hosts the home screen's shell: a top navigation bar, a bottom tab bar, a side drawer, a
 * regulation ribbon and a regulatory strip with a session timer. Views are driven by observable
 * properties on HomeScreenViewModel through addOnPropertyChanged handlers, and most handlers are
 * added to the shared disposables. onActivityCreated binds the view model and attaches the
 * internal router before any handler is registered. Tab switches go through
 * internalRouter.goToScreen, with the bottom-bar index used as the stack id. Lifecycle callbacks
 * pause, resume and release the regulatory strip.
 */
package com.alnonor.android.feature.home

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.home.HomeScreenViewModel.LeftActionButton
import com.alnonor.android.feature.home.databinding.FragmentHomeScreenBinding
import com.alnonor.android.feature.home.entity.BottomBarItem
import com.alnonor.android.uikit.composite.bottomBar.SbtBottomBar
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.router.Routes
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_home_screen.*
import unnamed.NavFragment
import unnamed.addOnPropertyChanged

class HomeScreenFragment :
    BaseFragment<FragmentHomeScreenBinding, HomeScreenViewModel>(HomeScreenViewModel::class) {

    companion object {
        /**
         * Bottom-bar index selected when the router has no current stack id yet.
         */
        const val DEFAULT_VALUE = 0
        fun newInstance(): HomeScreenFragment {
            return HomeScreenFragment()
        }
    }

    /**
     * Holds the current balance subscription so a new one can replace it instead of stacking.
     */
    private var userBalanceDisposable: Disposable? = null

    /**
     * Holds the subscription to the visible child fragment's title, replaced on each navigation.
     */
    private var titleDisposable: Disposable? = null


    /**
     * Finds the tab whose route matches the betslip route, or null when the bar has no such tab or
     * no items.
     */
    private fun findBetslipBottomBarItem(): BottomBarItem? =
        viewModel.bottomBarItems.get()?.find { it.route == Routes.BETSLIP.path }


    @SuppressLint("WrongConstant")
    private fun initNavigationBar() {
        // On every navigation the view model first learns the new route, then the bar title is
        // refreshed from the new child fragment.
        internalRouter.onNavigationListener = {
            viewModel.onScreenChanged(internalRouter.currentRoute)
            updateNavigationBarTitleForNewFragment()
        }
        viewModel.setChildManager(internalRouter)

        // Handlers below add actions and buttons to the bar without removing earlier ones, and
        // clearActions here is the only call in this file that clears them, so the view model must
        // fire this reset before it repopulates the bar.
        viewModel.navigationBarReset.addOnPropertyChanged {
            binding.navigationBar.clearActions()
        }.addTo(disposables)

        // A null value leaves the current left action as it is; MENU opens the drawer and BACK
        // defers to the view model.
        viewModel.leftActionButton.addOnPropertyChanged { actionButton ->
            actionButton.get()?.let {
                when (it) {
                    LeftActionButton.MENU -> {
                        binding.navigationBar
                            .setLeftAction(SbtNavigationBar.ActionLeft.MENU)
                            .setOnClickListener { openNavigationDrawer() }
                    }
                    LeftActionButton.BACK -> {
                        binding.navigationBar
                            .setLeftAction(SbtNavigationBar.ActionLeft.BACK)
                            .setOnClickListener { viewModel.onBackClicked() }
                    }
                }
            }
        }.addTo(disposables)

        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops it opening by swipe.
        viewModel.lockDrawer.addOnPropertyChanged { lockDrawer ->
            if (lockDrawer.get()) lockNavigationDrawer() else unLockNavigationDrawer()
        }.addTo(disposables)

        // Adds one right action per item; each click passes that item's own route and params to
        // the view model.
        viewModel.navigationBarItems.addOnPropertyChanged { navigationBarItems ->
            navigationBarItems.get()?.forEach { navigationBarItem ->
                binding.navigationBar.addRightAction(
                    requireContext(),
                    navigationBarItem.icon
                ).setOnClickListener {
                    viewModel.onNavigationBarItemClicked(navigationBarItem.route, navigationBarItem.params)
                }
            }

        }.addTo(disposables)

        // A value of 0 is passed as the icon when showBalanceIcon is false. Each true value adds
        // another action and resubscribes to the balance, and setting false adds nothing here.
        viewModel.showBalance.addOnPropertyChanged { showBalance ->
            if (showBalance.get()) {
                binding.navigationBar.addRightAction(
                    requireContext(),
                   if (viewModel.showBalanceIcon.get()) R.drawable.ic_navigation_bar_balance else 0
                ).setOnClickListener { viewModel.onBalanceClicked() }
                subscribeForUserBalance()
            }

        }.addTo(disposables)

        viewModel.navigationBarTitle.addOnPropertyChanged {
            binding.navigationBar.setTitle(it.get())
        }.addTo(disposables)

        // Both profile states use the same avatar icon; only the click handler differs, opening
        // the profile when logged in and sign-in otherwise.
        viewModel.showLoginProfile.addOnPropertyChanged { showLoginProfile ->
            if (showLoginProfile.get())
                binding.navigationBar.addProfileAction(requireContext(), R.drawable.ic_account_avatar).setOnClickListener { viewModel.onProfileClicked() }
        }.addTo(disposables)

        viewModel.showLogoutProfile.addOnPropertyChanged { showLogoutProfile ->
            if (showLogoutProfile.get())
                binding.navigationBar.addProfileAction(requireContext(), R.drawable.ic_account_avatar).setOnClickListener { viewModel.onSignInClicked() }
        }.addTo(disposables)

        viewModel.showButton.addOnPropertyChanged { showButton ->
            if (showButton.get()) binding.navigationBar.showButton()
            else
                binding.navigationBar.hideButton()
        }

        // A null value is ignored; any non-null value asks the bar to redraw.
        viewModel.navigationBarRefresh.addOnPropertyChanged {
            if (it.get() != null) {
                binding.navigationBar.update()
            }
        }

        viewModel.showSignInButton.addOnPropertyChanged { showSignInButton ->
            if (showSignInButton.get())
                binding.navigationBar
                    .addRightButton(
                        requireContext(),
                        viewModel.translate(HomeFeatureKeys.TranslationKeys.HOME_NAVIGATION_BAR_SIGN_IN_BUTTON_TEXT),
                        SbtNavigationBar.ButtonType.SECONDARY
                    )
                    .setOnClickListener { viewModel.onSignInClicked() }
        }.addTo(disposables)

        viewModel.showSignUpButton.addOnPropertyChanged { showSignUpButton ->
            if (showSignUpButton.get())
                binding.navigationBar
                    .addRightButton(
                        requireContext(),
                        viewModel.translate(HomeFeatureKeys.TranslationKeys.HOME_NAVIGATION_BAR_SIGN_UP_BUTTON_TEXT),
                        SbtNavigationBar.ButtonType.SECONDARY
                    )
                    .setOnClickListener { viewModel.onSignUpClicked() }
        }.addTo(disposables)

        // Enabling scroll sets scroll, enter-always and snap only when the web view is not in an
        // error state; on error the previous flags stay. Assigning layoutParams back makes the
        // AppBarLayout apply the changed flags.
        viewModel.navigationBarScrollEnabled.addOnPropertyChanged {
            val params = binding.navigationBar.layoutParams as AppBarLayout.LayoutParams
            if (it.get()) {
                if (viewModel.webView.loadingStatus.get()?.isError != true)
                    params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            navigation_bar?.layoutParams = params
        }

        viewModel.updateNavigationBarTitle.addOnPropertyChanged {
            if (it.get())
                updateNavigationBarTitleForNewFragment()
        }

        // A null secondaryTitle in pageInfo is shown as an empty string; hiding also clears the
        // text.
        viewModel.showSecondaryTitle.addOnPropertyChanged {
            if (it.get()) {
                binding.navigationBar
                    .also {
                        it.setSecondaryTitle(viewModel.pageInfo.secondaryTitle ?: "")
                    }.showSecondaryTitle()
            } else {
                binding.navigationBar.clearSecondaryTitle()
                binding.navigationBar.hideSecondaryTitle()

            }
        }
    }

    private fun openNavigationDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun lockNavigationDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        }

    private fun unLockNavigationDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    @SuppressLint("WrongConstant")
    private fun subscribeCasinoGameOpened() {
        // Game mode turns the home screen full screen: both bars hidden, scrolling off, drawer
        // locked shut and the content's bottom margin set to 0. Leaving it restores scrolling,
        // unlocks the drawer and sets the margin back to bottom_bar_height so content sits above
        // the bar.
        viewModel.casinoGameOpened.addOnPropertyChanged {
            if (it.get()) {
                binding.navigationBar.hide()
                binding.navigationBar.layoutParams.let {
                    (it as AppBarLayout.LayoutParams).scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
                binding.sbtBottomBar.hide()
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                (binding.containerHome.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = 0
            } else {
                binding.navigationBar.show()
                binding.navigationBar.layoutParams.let {
                    (it as AppBarLayout.LayoutParams).scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
                binding.sbtBottomBar.show()
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                (binding.containerHome.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.bottom_bar_height)
            }
        }.addTo(disposables)
    }


    private fun subscribeForUserBalance() {
        // CompositeDisposable.remove also disposes the old balance listener, so repeated
        // showBalance events leave one listener.
        userBalanceDisposable?.let { disposables.remove(it) }
        userBalanceDisposable = viewModel.userBalance.addOnPropertyChanged { userBalance ->
            if (viewModel.showBalance.get()) {
                // TextUtils.isEmpty is true for null and for an empty string, so the loader shows
                // until a non-empty balance arrives.
                binding.navigationBar.setFirstRightActionLoading(TextUtils.isEmpty(userBalance.get()))
                binding.navigationBar.firstRightActionLabel.bindText(userBalance.get())
            } else {
                binding.navigationBar.firstRightActionLoader.visibility = View.GONE
                binding.navigationBar.firstRightActionLabel.visibility = View.GONE
            }
        }.addTo(disposables)
    }

    /**
     * Runs after the navigation rather than at once so the lookup in container_home sees the
     * fragment that the navigation put there.
     */
    private fun updateNavigationBarTitleForNewFragment() {
        binding.containerHome?.post {
            // isAdded guards the posted block in case this fragment was detached before it ran;
            // children that are not BaseFragment leave the title unchanged.
            if (isAdded) childFragmentManager.findFragmentById(R.id.container_home)?.let { newFragment ->
                if (newFragment is BaseFragment<*,*>)
                    (newFragment as NavFragment)?.let { navFragment ->
                        titleDisposable?.let { disposables.remove(it) }
                        // The old title subscription is disposed first, then later titles of the
                        // new child flow into navigationBarTitle.
                        titleDisposable = navFragment.fragmentTitle.subscribe { newTitle -> viewModel.navigationBarTitle.set(newTitle) }
                            .addTo(disposables)
                        // Sets the child's current title at once, using an empty string when it
                        // has none.
                        val displayTitle = navFragment.fragmentTitle.value?.let { navFragment.fragmentTitle.value } ?: ""
                        viewModel.navigationBarTitle.set(displayTitle)
                    }


            }
        }
    }


    /**
     * needToSwitchStack is true only on a fresh start, so after state restore the router keeps its
     * restored stack instead of jumping to the first tab.
     */
    private fun initBottomBar(needToSwitchStack: Boolean) {
        viewModel.bottomBarItems.addOnPropertyChanged { bottomBarItems ->
            binding.sbtBottomBar.also { bottomBar ->
                bottomBarItems.get()?.takeIf { it.isNotEmpty() }?.let {
                    // Opens the first tab's route in the current stack, or stack "0" when none is
                    // set.
                    if (needToSwitchStack) {
                        internalRouter.goToScreen(
                            stackId = internalRouter.currentStackId ?: "0",
                            route = it[0].route,
                            containerId = R.id.container_home,
                            title = ""
                        )
                    }
                    binding.sbtBottomBar.show()
                    // Titles are replaced in place by their translations before the bar loads the
                    // items.
                    for(item in it){
                        item.title?.let { text ->
                            item.title = viewModel.translate(text)
                        }
                    }

                    bottomBar.loadItems(it, viewModel.bottomBarConfig)
                    bottomBar.setOnItemClickListener(object : SbtBottomBar.OnBottomBarItemClickListener<BottomBarItem> {
                        override fun <T> onItemClick(index: Int, item: T) {
                            viewModel.selectBottomBarItem(index, (item as BottomBarItem).route)
                        }
                    })

                    // Stack ids are bottom-bar indices as strings, so converting the current stack
                    // id gives the tab to highlight; example: stack "2" selects index 2. A null or
                    // empty list takes the hide branch below.
                    bottomBar.select(internalRouter.currentStackId?.toInt() ?: DEFAULT_VALUE)
                } ?: binding.sbtBottomBar.hide()
            }
        }.addTo(disposables)

        // A negative index is ignored entirely. A null route only moves the highlight; otherwise
        // the router opens that route in the stack named by the index, e.g. index 1 opens it in
        // stack "1".
        viewModel.bottomBarState.addOnPropertyChanged { bottomBarState ->
            bottomBarState.get()?.let { state ->
                val fragmentTag: String? = state.route
                val index: Int = state.index
                if (index < 0) return@let
                view?.findViewById<SbtBottomBar>(R.id.sbt_bottom_bar)
                    ?.select(index)
                fragmentTag?.let {
                    internalRouter.goToScreen(
                        stackId = index.toString(),
                        route = fragmentTag,
                        containerId = R.id.container_home,
                        title = ""
                    )
                }
            }
        }.addTo(disposables)
        // The count is shown as a badge on the betslip tab; nothing happens when no tab has the
        // betslip route.
        viewModel.betslipCount.addOnPropertyChanged { count ->
            findBetslipBottomBarItem()?.let { item ->
                binding.sbtBottomBar.setBadge(item, count.get())
            }
        }.addTo(disposables)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home_screen
    }

    override fun inject() {
        HomeFeature.injector.inject(this@HomeScreenFragment)
    }

    /**
     * Closes only when the drawer is open; internal so other code in this module can close it.
     */
    internal fun closeNavigationDrawer() {
        val drawerLayout = binding.drawerLayout as DrawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }
    /**
     * Ribbon text follows the view model's message, and a click on the regulation strip view is
     * passed to the view model.
     */
    private fun initRegulationRibbon() {
        viewModel.regulationRibbon.regulationRibbonMessage.addOnPropertyChanged {
            binding.ribbon?.bindText(it.get())
        }
        home_regulation_strip.setOnClickListener { viewModel.onRegulationRibbonClicked() }
    }

    private fun initRegulatoryStrip() {
        with(viewModel.showRegulatoryStrip){
            addOnPropertyChanged {
                binding.homeRegulatoryStrip.also { strip ->
                    if (it.get())
                        strip.show()
                    else
                        strip.hide()
                }
            }
        }

        // The strip is configured with template, time zone, clock and timer flags and login and
        // server times before resume, so it restarts from current values; false pauses it.
        with(viewModel.showSessionTimer) {
            addOnPropertyChanged {
                if (it.get()) {
                    binding.homeRegulatoryStrip?.let {
                        it.timerTextTemplate = viewModel.translate(HomeFeatureKeys.TranslationKeys.SESSION_TIMER_LOG_IN_TIME)
                        it.setTimeZone(viewModel.timeZone)
                        it.isClockEnabled = viewModel.isClockEnabled
                        it.isTimerEnabled = viewModel.isTimerEnabled
                        it.timeOfLogin = viewModel.timeOfLogin
                        it.timeOfServer = viewModel.timeOfServer
                        it.resume()
                    }
                } else {
                    binding.homeRegulatoryStrip.pause()
                }
            }
        }

        with(viewModel.regulatoryStripExpanded) {
            addOnPropertyChanged {
                if (it.get()) binding.homeRegulatoryStrip.showTimeContainer() else binding.homeRegulatoryStrip.hideTimerContainer()
            }
        }

        // The tapped logo is handed to the view model as it arrives from the strip.
        binding.homeRegulatoryStrip.onLogoClicked = { viewModel.onRegulatoryLogoClicked(it) }

        with(viewModel.regulatoryLogos) {
            addOnPropertyChanged {
                binding.homeRegulatoryStrip?.setLogos(it.get())
            }
        }



    }

    override fun onDestroyView() {
        // The strip is released before the base class tears down the view.
        binding.homeRegulatoryStrip?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.homeRegulatoryStrip?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The strip resumes only while the view model marks it active, matching the pause in
        // onPause; the bottom-bar selection is then re-synced.
        if (viewModel.isRegulatoryStripActive) {
            binding.homeRegulatoryStrip?.resume()
        }
        viewModel.selectBottomBarItem()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Saves the lock mode, unlocks, closes the drawer without animation, then restores the
        // saved mode, so after a configuration change the drawer is closed and a locked drawer
        // stays locked.
        val currentLockMode = binding.drawerLayout.getDrawerLockMode(GravityCompat.START)

        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        binding.drawerLayout.closeDrawer(GravityCompat.START, false)

        binding.drawerLayout.setDrawerLockMode(currentLockMode)

        // In game mode the bottom bar is hidden after a 100 ms delay posted on the bar itself;
        // otherwise it is shown.
        if (viewModel.casinoGameOpened.get()) {
            binding.sbtBottomBar.apply {
                postDelayed({
                    hide()
                }, 100)
            }
        } else {
            binding.sbtBottomBar.show()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is bound and attached to the router before the init calls, since their
        // handlers call the view model and the router.
        binding.viewModel = viewModel
        viewModel.attach(internalRouter, this)
        initNavigationBar()
        // A null savedInstanceState means a fresh start, the only case where the bottom bar opens
        // the first tab.
        initBottomBar(savedInstanceState == null)
        initRegulationRibbon()
        initRegulatoryStrip()
        subscribeCasinoGameOpened()
    }
}
