/*
 * Sets up the home screen feature. When the returned Completable is subscribed, it reads the
 * bottom bar items from configuration, registers the home fragment route and starts listening for
 * deep links. Dependencies are injected in the constructor, so they are ready before init runs. A
 * deep link that differs from the current screen first returns navigation to the root, then either
 * selects the matching bottom bar tab through the message broker or opens its route on top.
 */
package com.alnonor.android.feature.home

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.home.entity.BottomBarItem
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.configuration.ConfigurationService
import unnamed.DeepLinkService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import unnamed.BottomBarSelectedMessage
import unnamed.ComponentHolder
import unnamed.DeepLinkFilter
import unnamed.HomeFeatureComponent
import unnamed.HomeFeatureComponentFactory
import unnamed.ThemeHelper

class HomeFeature : Feature() {

    companion object {
        const val TAG = "HomeFeature"
        /**
         * Built once for the class and shared by every instance.
         */
        val injector: HomeFeatureComponent = HomeFeatureComponentFactory.factory()
            .create(ComponentHolder.component)
    }

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var messageBroker: MessageBroker
    @Inject
    lateinit var configurationService: ConfigurationService
    @Inject
    lateinit var deepLinkService: DeepLinkService

    /**
     * Assigned in init before the deep link subscription starts, so the link handler can read it.
     */
    private lateinit var bottomBarConfig:  List<BottomBarItem>

    init {
        injector.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.create {
            // The token keeps the element type of the list, which a plain class reference would
            // lose to erasure.
            val type = object: TypeToken<List<BottomBarItem>>(){}.type
            bottomBarConfig = configurationService.get(
                HomeFeatureKeys.ConfigurationKeys.BOTTOM_BAR_CONFIG.key, type) as List<BottomBarItem>
            addRoutes(theme)
            subscribeForDeepLinks()
            it.onComplete()
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        // Every fragment the lambda builds gets the theme passed to init, even when that theme is
        // null.
        router.registerFragment(Routes.HOME.path) {
            HomeScreenFragment.newInstance().apply { ThemeHelper.applyTheme(this, theme) }
        }
    }

    private fun subscribeForDeepLinks() {
        deepLinkService.register()
            .subscribe {
                with(router.getCurrentFullscreenFragment()) {
                    // Does nothing when there is no fullscreen fragment or the link targets the
                    // current screen.
                    if (this != null && DeepLinkFilter.isDifferentFromCurrent(it, this, router.getCurrentRoute())) {
                        router.navigateBack(ReverseNavigationType.ROOT())
                        // Routes present in the bottom bar select their tab; any other route is opened on top
                        if (DeepLinkFilter.isInBottomBar(it, bottomBarConfig)) {
                            // Each matching item posts its own message, so items [A, B, A] with
                            // route A post indices 0 and 2.
                            bottomBarConfig.forEachIndexed { index, item ->
                                if (item.route == it.route) {
                                    // Defers the tab selection to a later message loop pass, after
                                    // the return to the root has been requested.
                                    Handler().post {
                                        messageBroker.post(BottomBarSelectedMessage(index, it.route))
                                    }
                                }
                            }
                        } else {
                            Handler().post { router.navigateTo(it.route, ForwardNavigationType.OUTWARD(it.title)) }
                        }
                    }
                }
            }.addTo(disposables)
    }
}
