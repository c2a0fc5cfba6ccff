/*
 * Sets up the betslip feature around one shared betslip web view. Construction fills the injected
 * services from the companion component. The Completable returned by init does nothing until it is
 * subscribed. Once subscribed, it registers the betslip route and gives the web view a chrome
 * client built from the location service. It then subscribes to login, logout and time zone
 * streams, each of which acts on that same web view.
 */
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
import com.alnonor.core.services.communication.CommunicationService
import unnamed.ComponentHolder
import com.alnonor.core.services.configuration.ConfigurationService
import unnamed.DaggerBetslipFeatureComponent
import com.alnonor.android.feature.base.Feature
import com.alnonor.core.services.location.LocationService
import unnamed.LocationWebChromeClient
import unnamed.LoggedOutEvent
import com.alnonor.core.services.messagebroker.MessageBroker
import unnamed.OnLoginFinishedEvent
import com.alnonor.core.services.router.Router
import unnamed.ThemeHelper
import unnamed.WebViewScripts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BetslipFeature : Feature() {

    companion object {

        /**
         * Held in the companion, so every instance of the feature injects from the same component.
         */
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
        // Injection runs in the constructor, so all lateinit services are set before init or any
        // private helper reads them.
        component.inject(this)
    }

    private fun addRoutes(theme: SbtTheme?) {
        // The factory runs on each navigation to the betslip path and builds a new fragment each
        // time. Every such fragment gets the theme passed to init, even when that theme is null.
        router.registerFragment(Routes.BETSLIP.path) {
            BetslipFragment.newInstance()
                .also { ThemeHelper.applyTheme(it, theme) }
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeInOddsStyleChanges() {
        // Each change of the time zone (the current one is skipped) reloads the betslip web view;
        // the returned subscription is not kept.
        i18nService.getTimezone()
            .skip(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                // The web view is looked up again on each emission rather than captured once.
                webViewService.getWebView(WebViewService.WebviewContext.BETSLIP).reload()
            }, ErrorLogger)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        addRoutes(theme)
        // The chrome client is set before the event subscriptions, so it is already in place when
        // any login or logout script runs.
        webViewService.getWebView(WebViewService.WebviewContext.BETSLIP).webChromeClient = LocationWebChromeClient(locationService)
        // For each login event, a script built from its user info and token is evaluated in the
        // betslip web view. The results are discarded and the subscription is not kept.
        messageBroker.register(OnLoginFinishedEvent::class)
            .flatMapSingle {
                webViewService.evaluateJavascript(
                    WebViewScripts.buildLoginScript(
                        it.initialUserInfo,
                        it.token
                    ), WebViewService.WebviewContext.BETSLIP
                )
            }
            .subscribe()

        messageBroker.register(LoggedOutEvent::class)
            .flatMapSingle {
                webViewService.evaluateJavascript(
                    WebViewScripts.buildLogoutScript(),
                    WebViewService.WebviewContext.BETSLIP
                )
            }
            .doOnNext {
                // Placed after flatMapSingle, so the reload waits until the logout script's
                // evaluation has emitted its result.
                webViewService.getWebView(WebViewService.WebviewContext.BETSLIP).reload()
            }
            .subscribe()
        subscribeInOddsStyleChanges()
    }

    // Logs errors of the odds style subscription.
    private object ErrorLogger : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            // Sends the throwable to Timber at error level.
            Timber.e(e)
        }
    }
}
