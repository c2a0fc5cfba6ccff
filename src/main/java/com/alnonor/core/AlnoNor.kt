/*
 * Holds the app's service locator: init stores the Application, and each service is a lazy
 * singleton built on first read, taking the services it needs from its siblings. The router is the
 * exception: it is not cached here and is fetched from ComponentHolder on every read. init must
 * run before the first read of any service whose construction uses the application, namely
 * storage, communication and user services, and of those built on them.
 */
package com.alnonor.core

import android.app.Application
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.impl.authentication.AuthenticationResponseHandler
import com.alnonor.core.services.impl.authentication.AuthenticationServiceImpl
import com.alnonor.core.services.impl.authorization.AuthorizationServiceImpl
import com.alnonor.core.services.impl.communication.CommunicationServiceImpl
import com.alnonor.core.services.impl.user.UserServiceImpl
import com.alnonor.core.services.location.LocationService
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.user.UserService
import com.alnonor.core.services.webView.WebViewService
import com.alnonor.core.services.impl.webView.WebViewServiceImpl
import unnamed.AuthHeaderInterceptor
import unnamed.ComponentHolder
import unnamed.CompositeAnalyticsTracker
import unnamed.CompositePerformanceMonitor
import unnamed.ConfigurationServiceImpl
import unnamed.DeepLinkService
import unnamed.DeepLinkServiceImpl
import unnamed.EventQueueServiceImpl
import unnamed.EnvironmentModule
import unnamed.EventsMonitor
import unnamed.I18nServiceImpl
import unnamed.KeyStoreEncryptionService
import unnamed.LocationServiceImpl
import unnamed.MessageBrokerImpl
import unnamed.MonitorRegistry
import unnamed.ServiceFactory
import unnamed.StorageService
import unnamed.StorageServiceImpl
import unnamed.TokenFactory

object AlnoNor {

    /**
     * The service locator: the app's core services, one of each, each built on first use from
     * the application given to [init].
     */
    object Service {

        /**
         * Because this is lateinit, reading a service that needs the application before init
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var application: Application

        fun init(application: Application) {
            this.application = application
        }

        /**
         * Kotlin's lazy synchronizes by default, so each service is built once even when two
         * threads read it first at the same time.
         */
        val messageBroker: MessageBroker by lazy { MessageBrokerImpl() }

        /** The one router, the app component's. */
        val router: Router get() = ComponentHolder.component.router()

        val eventQueueService: EventQueueService by lazy { EventQueueServiceImpl(messageBroker) }

        val locationService: LocationService by lazy { LocationServiceImpl(configurationService, messageBroker) }

        val deepLinkService: DeepLinkService by lazy { DeepLinkServiceImpl() }

        val storageService: StorageService by lazy { StorageServiceImpl(EnvironmentModule().providesFileStorage(application), KeyStoreEncryptionService()) }

        /**
         * The same registry is passed to both composite monitors below.
         */
        val monitorRegistry by lazy { MonitorRegistry() }

        val performanceTracker: PerformanceMonitor by lazy { CompositePerformanceMonitor(monitorRegistry) }

        /** Analytics events, handed to every tracker that the application features register. */
        val eventsMonitor: EventsMonitor by lazy { CompositeAnalyticsTracker(monitorRegistry) }

        val communicationService: CommunicationService by lazy {
            // The interceptors get lambdas rather than the services, because configuration, user
            // and authentication services all depend on communicationService; reading them here
            // would re-enter this lazy block while it is still initializing.
            CommunicationServiceImpl(
                application, messageBroker,
                ServiceFactory.newInstance({ authenticationService }, application),
                AuthHeaderInterceptor({ configurationService }, { userService })
            )
        }

        val configurationService: ConfigurationService by lazy {
            // The first read builds storage, communication (with its interceptors, but not the
            // services their lambdas point to) and the performance monitor.
            ConfigurationServiceImpl(storageService, communicationService, performanceTracker)
        }

        val i18nService: I18nService by lazy {
            I18nServiceImpl(storageService, communicationService, configurationService, messageBroker, performanceTracker)
        }

        val authorizationResolversRegistry by lazy { AuthorizationResolversRegistry() }

        val authorizationService: AuthorizationService by lazy {
            AuthorizationServiceImpl(configurationService, authorizationResolversRegistry)
        }

        val authenticationService: AuthenticationService by lazy {
            // Authentication and communication depend on each other; the cycle holds only because
            // communication receives this service through a lambda passed to
            // ServiceFactory.newInstance.
            AuthenticationServiceImpl(
                communicationService, configurationService, messageBroker, AuthenticationResponseHandler(),
                webViewService, TokenFactory(), eventsMonitor, authorizationResolversRegistry
            )
        }

        val userService: UserService by lazy {
            // Builds communication, authentication, configuration and storage first if they have
            // not been read yet.
            UserServiceImpl(communicationService, authenticationService, messageBroker, configurationService,
                storageService, eventsMonitor, application)
        }

        /**
         * authenticationService also takes this service, so reading authentication builds it too.
         */
        val webViewService: WebViewService by lazy { WebViewServiceImpl(configurationService) }
    }
}
