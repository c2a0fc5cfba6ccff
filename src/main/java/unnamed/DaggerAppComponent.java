/*
 * Keeps the fourteen instances handed to its factory and returns each one from the matching
 * accessor, so every caller of this component shares them. The router is the only object it
 * constructs: initialize wraps that construction in a DoubleCheck provider, which router() and the
 * three inject methods read. The inject methods push the held services, through setters, into a
 * JavaScript callback object and two web clients. Instances come only through factory(), whose
 * Factory rejects a null argument before the constructor runs.
 */
package unnamed;

import android.app.Application;

import com.alnonor.core.services.authentication.AuthenticationService;
import com.alnonor.core.services.authorization.AuthorizationService;
import com.alnonor.core.services.communication.CommunicationService;
import com.alnonor.core.services.configuration.ConfigurationService;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.impl.webView.JavaScriptCallbacks;
import com.alnonor.core.services.location.LocationService;
import com.alnonor.core.services.messagebroker.EventQueueService;
import com.alnonor.core.services.messagebroker.MessageBroker;
import com.alnonor.core.services.router.Router;
import com.alnonor.core.services.user.UserService;
import com.alnonor.core.services.webView.WebViewService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the app component from the instances handed to its factory. The router is made once, on
 * first use, from the services it needs.
 */
public final class DaggerAppComponent implements AppComponent {
    public final Application application;
    public final MessageBroker messageBroker;
    public final CommunicationService communicationService;
    public final AuthorizationService authorizationService;
    public final ConfigurationService configurationService;
    public final StorageService storageService;
    public final AuthenticationService authenticationService;
    public final I18nService i18nService;
    public final UserService userService;
    public final WebViewService webViewService;
    public final EventQueueService eventQueueService;
    public final LocationService locationService;
    public final DeepLinkService deepLinkService;
    public final EventsMonitor eventsMonitor;
    /**
     * Assigned in initialize, the constructor's last step, and then read by router() and by each
     * inject method.
     */
    public Provider<NavigationRouter2> navigationRouter2Provider;

    private DaggerAppComponent(Application application, MessageBroker messageBroker,
                               CommunicationService communicationService, AuthorizationService authorizationService,
                               ConfigurationService configurationService, StorageService storageService,
                               AuthenticationService authenticationService, I18nService i18nService,
                               UserService userService, WebViewService webViewService,
                               EventQueueService eventQueueService, LocationService locationService,
                               DeepLinkService deepLinkService, EventsMonitor eventsMonitor) {
        this.application = application;
        this.messageBroker = messageBroker;
        this.communicationService = communicationService;
        this.authorizationService = authorizationService;
        this.configurationService = configurationService;
        this.storageService = storageService;
        this.authenticationService = authenticationService;
        this.i18nService = i18nService;
        this.userService = userService;
        this.webViewService = webViewService;
        this.eventQueueService = eventQueueService;
        this.locationService = locationService;
        this.deepLinkService = deepLinkService;
        this.eventsMonitor = eventsMonitor;
        initialize();
    }

    public static AppComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // DoubleCheck runs the lambda on the first get() and returns that same result afterwards,
        // across threads too, so each component has one NavigationRouter2. The lambda reads the
        // three services from the fields at that first call.
        this.navigationRouter2Provider = DoubleCheck.provider(
                () -> new NavigationRouter2(authorizationService, communicationService, messageBroker));
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public Router router() {
        // Example: two features that call router() receive one instance, so any state the router
        // keeps is shared between them.
        return navigationRouter2Provider.get();
    }

    @Override
    public MessageBroker messageBroker() {
        // These accessors return the factory's instances exactly as given, with no wrapping, so
        // all callers share each service.
        return messageBroker;
    }

    @Override
    public CommunicationService communicationService() {
        return communicationService;
    }

    @Override
    public AuthorizationService authorizationService() {
        return authorizationService;
    }

    @Override
    public ConfigurationService configurationService() {
        return configurationService;
    }

    @Override
    public StorageService storageService() {
        return storageService;
    }

    @Override
    public AuthenticationService authenticationService() {
        return authenticationService;
    }

    @Override
    public I18nService i18nService() {
        return i18nService;
    }

    @Override
    public UserService userService() {
        return userService;
    }

    @Override
    public WebViewService webViewService() {
        return webViewService;
    }

    @Override
    public EventQueueService eventQueueService() {
        return eventQueueService;
    }

    @Override
    public LocationService locationService() {
        return locationService;
    }

    @Override
    public DeepLinkService deepLinkService() {
        return deepLinkService;
    }

    @Override
    public EventsMonitor eventsMonitor() {
        return eventsMonitor;
    }

    @Override
    public void inject(JavaScriptCallbacks javaScriptCallbacks) {
        // No null checks are made here, unlike in the feature components. The factory has already
        // rejected null arguments, and router() returns an object built with new.
        javaScriptCallbacks.setWebViewService(webViewService);
        javaScriptCallbacks.setAuthenticationService(authenticationService);
        javaScriptCallbacks.setAuthorizationService(authorizationService);
        javaScriptCallbacks.setCommunicationService(communicationService);
        javaScriptCallbacks.setMessageBroker(messageBroker);
        javaScriptCallbacks.setI18nService(i18nService);
        // Calls router() rather than a field, so the router is built here if no earlier call built
        // it, and every injected object gets the same instance.
        javaScriptCallbacks.setRouter(router());
        javaScriptCallbacks.setEventsMonitor(eventsMonitor);
        javaScriptCallbacks.setApplication(application);
    }

    @Override
    public void inject(PlatformWebClient platformWebClient) {
        platformWebClient.setCommunicationService(communicationService);
        platformWebClient.setI18nService(i18nService);
        platformWebClient.setConfigurationService(configurationService);
        platformWebClient.setMessageBroker(messageBroker);
        platformWebClient.setWebViewService(webViewService);
        platformWebClient.setRouter(router());
    }

    @Override
    public void inject(BetSlipWebClient betSlipWebClient) {
        betSlipWebClient.setConfigurationService(configurationService);
        betSlipWebClient.setWebViewService(webViewService);
        betSlipWebClient.setRouter(router());
    }

    private static final class Factory implements AppComponent.Factory {
        @Override
        public AppComponent create(Application application, MessageBroker messageBroker,
                                   CommunicationService communicationService, AuthorizationService authorizationService,
                                   ConfigurationService configurationService, StorageService storageService,
                                   AuthenticationService authenticationService, I18nService i18nService,
                                   UserService userService, WebViewService webViewService,
                                   EventQueueService eventQueueService, LocationService locationService,
                                   DeepLinkService deepLinkService, EventsMonitor eventsMonitor) {
            // Arguments are checked in parameter order. The first null throws NullPointerException
            // and no component is built, which is why the accessors and inject methods need no
            // checks of their own.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(messageBroker);
            Preconditions.checkNotNull(communicationService);
            Preconditions.checkNotNull(authorizationService);
            Preconditions.checkNotNull(configurationService);
            Preconditions.checkNotNull(storageService);
            Preconditions.checkNotNull(authenticationService);
            Preconditions.checkNotNull(i18nService);
            Preconditions.checkNotNull(userService);
            Preconditions.checkNotNull(webViewService);
            Preconditions.checkNotNull(eventQueueService);
            Preconditions.checkNotNull(locationService);
            Preconditions.checkNotNull(deepLinkService);
            Preconditions.checkNotNull(eventsMonitor);
            // Each call builds a new component with its own router provider, so two components
            // from one factory hold two different routers.
            return new DaggerAppComponent(application, messageBroker, communicationService, authorizationService,
                    configurationService, storageService, authenticationService, i18nService, userService,
                    webViewService, eventQueueService, locationService, deepLinkService, eventsMonitor);
        }
    }
}
