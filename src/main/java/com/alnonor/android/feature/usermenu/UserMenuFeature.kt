/*
 * Registers the user menu and its details screen as router routes and listens for LoggedOutEvent
 * so that a logout returns navigation to the root. Dependencies are injected from a shared
 * component when the object is constructed. Calling init registers the routes first and then
 * subscribes to the event. The subscription is added to the base class's disposables, so it lasts
 * as long as that container does.
 */
package com.alnonor.android.feature.usermenu

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.usermenu.adapter.BaseUserMenuItem
import unnamed.UserMenuDetailsFragment
import com.alnonor.android.feature.usermenu.main.UserMenuFragment
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.LoggedOutEvent
import unnamed.UserMenuComponent
import unnamed.UserMenuComponentBuilder
import unnamed.ThemeHelper

class UserMenuFeature : Feature() {
    companion object {
        const val TAG = "UserMenuFeature"

        /**
         * Built from the app-wide ComponentHolder component when the companion object is first
         * used, and read by the instance initializer to inject each UserMenuFeature.
         */
        var component: UserMenuComponent = UserMenuComponentBuilder
                .builder()
                .build(ComponentHolder.component)
    }

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var messageBroker: MessageBroker

    init {
        component.inject(this)
    }

    private fun subscribeForEvents() {
        messageBroker.register(LoggedOutEvent::class)
                .subscribe {
                    // On any logout event, the ROOT reverse navigation unwinds back to the root
                    // screen.
                    router.navigateBack(ReverseNavigationType.ROOT())
                }
                .addTo(disposables)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        addRoutes(theme)
        subscribeForEvents()
    }

    private fun addRoutes(theme: SbtTheme?) {

        router.registerFragment(Routes.USER_MENU.path) {
            val fragment = UserMenuFragment.newInstance()
            ThemeHelper.applyTheme(fragment, theme)
            fragment
        }

        router.registerFragment(Routes.USER_MENU_DETAILS.path) {
            // The route argument is cast with as?, so a missing argument or one that is not a
            // BaseUserMenuItem reaches newInstance as null instead of throwing.
            val fragment = UserMenuDetailsFragment.newInstance(it as? BaseUserMenuItem)
            ThemeHelper.applyTheme(fragment, theme)
            fragment
        }
    }
}
