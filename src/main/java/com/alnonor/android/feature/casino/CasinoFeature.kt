/*
 * Registers the casino screen with the router and keeps the casino web view in step with login
 * state. Construction injects the router, web view service and message broker through a component
 * built once in the companion. When the Completable from init is subscribed, it adds the route and
 * subscribes to login and logout events, turning each event into a script run in the CASINO web
 * view context.
 */
package com.alnonor.android.feature.casino

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.webView.WebViewService.WebviewContext
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.CasinoFeatureComponent
import unnamed.ComponentHolder
import unnamed.DaggerCasinoFeatureComponent
import unnamed.LoggedOutEvent
import unnamed.OnLoginFinishedEvent
import unnamed.WebViewScripts
import unnamed.ThemeHelper

class CasinoFeature : Feature() {

    @Inject
    lateinit var webViewService: WebViewService

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var messageBroker: MessageBroker

    companion object {
        const val TAG = "CasinoFeature"

        /**
         * Built once, when the companion is first used, and shared by every instance; it reads
         * ComponentHolder.component at that moment.
         */
        val injector: CasinoFeatureComponent = DaggerCasinoFeatureComponent.factory()
            .create(ComponentHolder.component)
    }

    init {
        // Runs at construction, so the lateinit fields are set before init can touch them.
        injector.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.fromAction {
            addRoutes(theme)
            messageBroker.register(OnLoginFinishedEvent::class)
                .flatMapSingle {
                    // The user info and token from each login event become one script, which is
                    // evaluated in the casino web view.
                    webViewService.evaluateJavascript(WebViewScripts.buildLoginScript(it.initialUserInfo, it.token), WebviewContext.CASINO)
                }
                .subscribe()

            messageBroker.register(LoggedOutEvent::class)
                .flatMapSingle {
                    webViewService.evaluateJavascript(WebViewScripts.buildLogoutScript(), WebviewContext.CASINO)
                }
                .doOnNext {
                    // The reload runs only after the logout script's Single emits, so the page
                    // reloads once the script has run.
                    webViewService.getWebView(WebviewContext.CASINO).reload()
                }
                .subscribe()
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFragment(Routes.CASINO.path) {
            // A route argument that is not a String becomes null through the safe cast.
            CasinoFragment.newInstance(it as? String).apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }
}
