/*
 * Decides where unmatched routes go and keeps the sport web view in step with login and logout.
 * The companion object builds the component once, and the init block injects it on construction,
 * so every field is set before init() runs. init() returns a Completable that does nothing until
 * subscribed; it then adds the fallback route and subscribes to the two broker events. Each event
 * becomes a script run in the SPORT web view context.
 */
package com.alnonor.android.feature.webview

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.webview.internalwebview.WebViewFragment
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.webView.WebViewService
import io.reactivex.Completable
import java.net.URI
import javax.inject.Inject
import unnamed.ComponentBuilder
import unnamed.ComponentHolder
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.android.feature.base.Feature
import unnamed.GlobalConfig
import unnamed.LoggedOutEvent
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import unnamed.OnLoginFinishedEvent
import unnamed.ThemeHelper
import unnamed.WebViewFeatureComponent
import unnamed.WebViewInfoBottomSheet
import unnamed.WebViewScripts

class WebViewFeature : Feature() {

    companion object {
        val component:
            WebViewFeatureComponent = ComponentBuilder.factory()
            .create(ComponentHolder.component)
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var messageBroker: MessageBroker

    @Inject
    lateinit var webViewService: WebViewService
    @Inject
    lateinit var configurationService: ConfigurationService

    init {
        component.inject(this)
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.fromAction {
            addRoutes(theme)

            messageBroker.register(OnLoginFinishedEvent::class)
                .flatMapMaybe {
                    webViewService.executeScript(
                        WebViewScripts.buildLoginScript(it.initialUserInfo, it.token),
                        WebViewService.WebviewContext.SPORT
                    ).toMaybe().onErrorComplete()
                }
                .subscribe()

            messageBroker.register(LoggedOutEvent::class)
                .flatMapMaybe {
                    webViewService.executeScript(
                        WebViewScripts.buildLogoutScript(),
                        WebViewService.WebviewContext.SPORT
                    ).toMaybe().onErrorComplete()
                }
                .subscribe()
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        router.registerFallbackFeature { route ->
            val redirect = route as String
            // The config is read on every fallback, so a changed defaultHost applies to the next
            // route.
            val defaultHost = (configurationService.get<GlobalConfig>(WebViewFeatureKeys.ConfigurationKeys.GLOBAL.key, ConfigTypeToken().type)).defaultHost
            // Relative paths and links on the configured host open in the internal web view
            when {
                (redirect.startsWith("/") && !redirect.startsWith("//")) || isOnHost(redirect, defaultHost) -> {
                    WebViewFragment.newInstance(redirect).apply { ThemeHelper.applyTheme(this, theme) }
                }
                else -> {
                    // Absolute links to other hosts and unparsable routes show the bottom sheet
                    // instead.
                    WebViewInfoBottomSheet.newInstance(redirect).apply { ThemeHelper.applyTheme(this, theme) }
                }
            }
        }
    }

    private fun isOnHost(redirect: String, defaultHost: String): Boolean {
        // A route URI gives false when it fails to parse or has no host, as with "mailto:a".
        val host = runCatching { URI(redirect).host }.getOrNull() ?: return false
        // A bare host such as "example.com" has no URI host, so the raw string is used.
        val expected = runCatching { URI(defaultHost).host }.getOrNull() ?: defaultHost
        // An empty host here would match nothing.
        if (expected.isEmpty()) return false
        return host.equals(expected, ignoreCase = true) || host.endsWith(".$expected", ignoreCase = true)
    }
}
