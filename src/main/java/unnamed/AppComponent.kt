/*
 * Declares the app-wide component. Its factory takes the Application and thirteen ready-made
 * objects, so each of them must exist before the component does. Its inject methods fill the
 * fields of objects that WebViewServiceImpl builds with plain constructors rather than through the
 * component.
 */
package unnamed

import android.app.Application
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.WebViewService
import javax.inject.Singleton

/**
 * The app-wide component, kept in [ComponentHolder]; feature components are created from it as
 * their [AppModule]. The services are handed to it when it is created.
 */
@Singleton
@Component
interface AppComponent : AppModule {

    /**
     * WebViewServiceImpl creates JavaScriptCallbacks with its constructor, so its dependencies
     * come only through this call.
     */
    fun inject(javaScriptCallbacks: JavaScriptCallbacks)

    /**
     * PlatformWebClient is constructed directly for the sport and casino web views, so its fields
     * are filled here.
     */
    fun inject(platformWebClient: PlatformWebClient)

    fun inject(betSlipWebClient: BetSlipWebClient)

    @Component.Factory
    interface Factory {
        // Every argument is required, so all services must be built before the component is
        // created.
        fun create(
            application: Application,
            messageBroker: MessageBroker,
            communicationService: CommunicationService,
            authorizationService: AuthorizationService,
            configurationService: ConfigurationService,
            storageService: StorageService,
            authenticationService: AuthenticationService,
            i18nService: I18nService,
            userService: UserService,
            webViewService: WebViewService,
            eventQueueService: EventQueueService,
            locationService: LocationService,
            deepLinkService: DeepLinkService,
            eventsMonitor: EventsMonitor
        ): AppComponent
    }
}
