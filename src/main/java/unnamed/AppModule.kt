/*
 * The web view, balance breakdown, betslip and casino components in this document each take one
 * AppModule and pull services from it to build view models or to inject features, and
 * DaggerAppComponent overrides every accessor. Those components wrap most calls in a non-null
 * check, so an accessor that returns null fails with NullPointerException at injection.
 */
package unnamed

import android.app.Application
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.WebViewService

/**
 * What the app component gives the feature components that depend on it: the application and the
 * app-wide services.
 */
interface AppModule {

    fun application(): Application

    /**
     * In DaggerAppComponent every call returns one shared router, which the first call builds.
     */
    fun router(): Router

    fun messageBroker(): MessageBroker

    fun communicationService(): CommunicationService

    fun authorizationService(): AuthorizationService

    fun configurationService(): ConfigurationService

    fun storageService(): StorageService

    fun authenticationService(): AuthenticationService

    fun i18nService(): I18nService

    fun userService(): UserService

    fun webViewService(): WebViewService

    fun eventQueueService(): EventQueueService

    fun locationService(): LocationService

    fun deepLinkService(): DeepLinkService

    fun eventsMonitor(): EventsMonitor
}
