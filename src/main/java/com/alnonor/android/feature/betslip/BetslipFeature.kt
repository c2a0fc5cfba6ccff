package com.alnonor.android.feature.betslip

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.BetslipFeatureComponent
import unnamed.BetslipFragment
import unnamed.CommunicationService
import unnamed.ComponentHolder
import unnamed.ConfigurationService
import unnamed.DaggerBetslipFeatureComponent
import com.alnonor.android.feature.base.Feature
import unnamed.LocationService
import unnamed.LocationWebChromeClient
import unnamed.LoggedOutEvent
import unnamed.MessageBroker
import unnamed.OnLoginFinishedEvent
import com.alnonor.core.services.router.Router
import unnamed.ThemeBinder
import unnamed.WebViewScripts
import unnamed.c55
import unnamed.g45
import unnamed.jj5
import unnamed.te7

class BetslipFeature : Feature() {

    companion object {

        val component: BetslipFeatureComponent =
            DaggerBetslipFeatureComponent.builder()
                .component(ComponentHolder.component)
    }

    @Inject
    lateinit var messageBroker: MessageBroker
    @Inject
    lateinit var communicationService: CommunicationService
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var configurationService: ConfigurationService
    @Inject
    lateinit var webViewService: WebViewService
    @Inject
    lateinit var locationService: LocationService
    @Inject
    lateinit var i18nService: I18nService

    init {
        // Injecting at construction sets every lateinit field before init(activity, theme) can
        // read it.
        component.injectBetslipFeature(this)
    }

    private fun addRoutes(theme: SbtTheme?) {
        // A new fragment is built on each resolution of the route; the theme may be null.
        router.registerFragment(Routes.BETSLIP.path) {
            BetslipFragment.newInstance()
                .also { ThemeBinder.bind(it, theme) }
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeInOddsStyleChanges() {
        // Any emission of the timezone stream reloads the shared web view; the returned
        // subscription is not kept.
        i18nService.timezone
            .f(1L)
            .c(jj5.b())
            .a(g45.a())
            .b(c55<String> {
                webViewService.webView.reload()
            }, ErrorLogger)
    }

    /**
     * Nothing here runs until the returned Completable is subscribed, and each subscription
     * registers the route and both event handlers again.
     */
    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        addRoutes(theme)
        // Location requests from web content go through locationService.
        webViewService.webView.webChromeClient = LocationWebChromeClient(locationService)
        messageBroker.register(OnLoginFinishedEvent::class)
            .t {
                // The login script carries the user info and token from the event into the betslip
                // web context.
                webViewService.evaluate(
                    WebViewScripts.buildLoginScript(
                        it.initialUserInfoValue,
                        it.tokenValue
                    ), WebViewService.WebviewContext.BETSLIP
                )
            }
            .F()

        messageBroker.register(LoggedOutEvent::class)
            .t {
                webViewService.evaluate(
                    WebViewScripts.buildLogoutScript(),
                    WebViewService.WebviewContext.BETSLIP
                )
            }
            .d {
                webViewService.webView.reload()
            }
            .F()
        subscribeInOddsStyleChanges()
    }

    // Logs errors of the odds style subscription.
    private object ErrorLogger : c55<Throwable> {

        override fun accept(e: Throwable) {
            te7.b(e)
        }
    }
}
