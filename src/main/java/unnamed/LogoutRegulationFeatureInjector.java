/*
 * Dagger members injector that fills four fields of a LogoutRegulationFeature. injectMembers asks
 * each stored Provider for a value and writes it through the matching static helper, in the order
 * router, message broker, i18n service, configuration service. create only wraps the constructor,
 * and the static helpers can also be called on their own to set a single field.
 */
package unnamed;

import com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature;
import com.alnonor.core.services.configuration.ConfigurationService;
import com.alnonor.core.services.messagebroker.MessageBroker;
import com.alnonor.core.services.router.Router;
import com.alnonor.core.services.i18n.I18nService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class LogoutRegulationFeatureInjector implements MembersInjector<LogoutRegulationFeature> {
    /**
     * Fields are declared alphabetically, while the constructor and create take router, message
     * broker, i18n service, configuration service.
     */
    public final Provider<ConfigurationService> configurationServiceProvider;
    public final Provider<I18nService> i18nServiceProvider;
    public final Provider<MessageBroker> messageBrokerProvider;
    public final Provider<Router> routerProvider;

    public LogoutRegulationFeatureInjector(Provider<Router> routerProvider, Provider<MessageBroker> messageBrokerProvider, Provider<I18nService> i18nServiceProvider, Provider<ConfigurationService> configurationServiceProvider) {
        this.routerProvider = routerProvider;
        this.messageBrokerProvider = messageBrokerProvider;
        this.i18nServiceProvider = i18nServiceProvider;
        this.configurationServiceProvider = configurationServiceProvider;
    }

    @Override
    public void injectMembers(LogoutRegulationFeature feature) {
        // Each get() is a fresh request, so whether the feature shares an instance with others
        // depends on how the binding is scoped.
        injectRouter(feature, this.routerProvider.get());
        injectMessageBroker(feature, this.messageBrokerProvider.get());
        injectI18nService(feature, this.i18nServiceProvider.get());
        injectConfigurationService(feature, this.configurationServiceProvider.get());
    }

    /**
     * Returns the MembersInjector interface type, so callers do not depend on this class.
     */
    public static MembersInjector<LogoutRegulationFeature> create(Provider<Router> routerProvider, Provider<MessageBroker> messageBrokerProvider, Provider<I18nService> i18nServiceProvider, Provider<ConfigurationService> configurationServiceProvider) {
        return new LogoutRegulationFeatureInjector(routerProvider, messageBrokerProvider, i18nServiceProvider, configurationServiceProvider);
    }

    @InjectedFieldSignature("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.router")
    public static void injectRouter(LogoutRegulationFeature feature, Router router) {
        // Plain assignment with no null check: a null from the provider is stored as is, and the
        // field must be reachable from this package.
        feature.router = router;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.messageBroker")
    public static void injectMessageBroker(LogoutRegulationFeature feature, MessageBroker messageBroker) {
        feature.messageBroker = messageBroker;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.i18nService")
    public static void injectI18nService(LogoutRegulationFeature feature, I18nService i18nService) {
        feature.i18nService = i18nService;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.configurationService")
    public static void injectConfigurationService(LogoutRegulationFeature feature, ConfigurationService configurationService) {
        feature.configurationService = configurationService;
    }
}
