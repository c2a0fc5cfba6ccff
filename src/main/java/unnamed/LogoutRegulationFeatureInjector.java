package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.core.services.i18n.I18nService;

/**
 * Assigns four fields of LogoutRegulationFeature. Each injectMembers call asks every provider
 * again.
 */
public final class LogoutRegulationFeatureInjector implements ns4<LogoutRegulationFeature> {
    public final wj5<ConfigurationService> configurationServiceProvider;
    public final wj5<I18nService> i18nServiceProvider;
    public final wj5<MessageBroker> messageBrokerProvider;
    public final wj5<Router> routerProvider;

    /**
     * The parameter order differs from the field declaration order. create passes the same order,
     * so callers must keep to it.
     */
    public LogoutRegulationFeatureInjector(wj5<Router> routerProvider, wj5<MessageBroker> messageBrokerProvider, wj5<I18nService> i18nServiceProvider, wj5<ConfigurationService> configurationServiceProvider) {
        this.routerProvider = routerProvider;
        this.messageBrokerProvider = messageBrokerProvider;
        this.i18nServiceProvider = i18nServiceProvider;
        this.configurationServiceProvider = configurationServiceProvider;
    }

    @Override
    public void injectMembers(LogoutRegulationFeature feature) {
        // Fields are set in this order. If a provider throws, the earlier fields stay set and the
        // later ones are left untouched.
        injectRouter(feature, this.routerProvider.get());
        injectMessageBroker(feature, this.messageBrokerProvider.get());
        injectI18nService(feature, this.i18nServiceProvider.get());
        injectConfigurationService(feature, this.configurationServiceProvider.get());
    }

    public static ns4<LogoutRegulationFeature> create(wj5<Router> routerProvider, wj5<MessageBroker> messageBrokerProvider, wj5<I18nService> i18nServiceProvider, wj5<ConfigurationService> configurationServiceProvider) {
        return new LogoutRegulationFeatureInjector(routerProvider, messageBrokerProvider, i18nServiceProvider, configurationServiceProvider);
    }

    /**
     * The annotation names the qualified field this method writes. Both must change together if
     * the field is renamed.
     */
    @vt4("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.router")
    public static void injectRouter(LogoutRegulationFeature feature, Router router) {
        feature.router = router;
    }

    @vt4("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.messageBroker")
    public static void injectMessageBroker(LogoutRegulationFeature feature, MessageBroker messageBroker) {
        feature.messageBroker = messageBroker;
    }

    @vt4("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.i18nService")
    public static void injectI18nService(LogoutRegulationFeature feature, I18nService i18nService) {
        feature.i18nService = i18nService;
    }

    @vt4("com.alnonor.android.feature.logoutregulation.LogoutRegulationFeature.configurationService")
    public static void injectConfigurationService(LogoutRegulationFeature feature, ConfigurationService configurationService) {
        feature.configurationService = configurationService;
    }
}
