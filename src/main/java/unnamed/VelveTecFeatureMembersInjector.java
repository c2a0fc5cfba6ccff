/*
 * Injects eleven dependencies into a feature instance after it has been constructed, holding one
 * provider for each dependency. The constructor or create stores the providers. injectMembers then
 * asks each provider for a value and hands it to the matching static inject method, which writes
 * exactly one field of the instance. The static methods can also be called on their own to set a
 * single field without going through any provider.
 */
package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.android.feature.velvetec.VelveTecFeature;
import com.alnonor.android.feature.velvetec.geoInvalidator.VelveTecInvalidator;
import com.alnonor.core.services.analytics.PerformanceMonitor;
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry;
import com.alnonor.core.services.i18n.I18nService;

/**
 * Members injector for VelveTecFeature. It holds one provider per injected field and assigns
 * fields directly, so each target field must be accessible from this package.
 */
public final class VelveTecFeatureMembersInjector implements MembersInjector2<VelveTecFeature> {
  /**
   * The providers are kept rather than their values, so every injectMembers call fetches fresh
   * values from them.
   */
  public final Provider2<Router> routerProvider;

  public final Provider2<VelveTecInvalidator> velveTecInvalidatorProvider;

  /**
   * Supplies an AccountRepository, which injectGeoVerifierService writes to the geoVerifierService
   * field.
   */
  public final Provider2<AccountRepository> geoVerifierServiceProvider;

  public final Provider2<LocationService2> locationServiceProvider;

  public final Provider2<ConfigurationService> configurationServiceProvider;

  public final Provider2<MessageBroker> messageBrokerProvider;

  public final Provider2<UserService> userServiceProvider;

  public final Provider2<I18nService> i18nServiceProvider;

  /**
   * Supplies a LocationService, a different type from the LocationService2 above, for the
   * authorizationService field.
   */
  public final Provider2<LocationService> authorizationServiceProvider;

  public final Provider2<PerformanceMonitor> performanceMonitorProvider;

  public final Provider2<AuthorizationResolversRegistry> authorizationResolversRegistryProvider;

  /**
   * Stores the eleven providers in argument order and fetches nothing yet. Null providers are not
   * rejected here; they would fail only when injectMembers calls get.
   */
  public VelveTecFeatureMembersInjector(Provider2<Router> routerProvider,
      Provider2<VelveTecInvalidator> velveTecInvalidatorProvider,
      Provider2<AccountRepository> geoVerifierServiceProvider,
      Provider2<LocationService2> locationServiceProvider,
      Provider2<ConfigurationService> configurationServiceProvider,
      Provider2<MessageBroker> messageBrokerProvider,
      Provider2<UserService> userServiceProvider, Provider2<I18nService> i18nServiceProvider,
      Provider2<LocationService> authorizationServiceProvider,
      Provider2<PerformanceMonitor> performanceMonitorProvider,
      Provider2<AuthorizationResolversRegistry> authorizationResolversRegistryProvider) {
    // Plain assignments into final fields, so the providers cannot be swapped after construction.
    this.routerProvider = routerProvider;
    this.velveTecInvalidatorProvider = velveTecInvalidatorProvider;
    this.geoVerifierServiceProvider = geoVerifierServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.messageBrokerProvider = messageBrokerProvider;
    this.userServiceProvider = userServiceProvider;
    this.i18nServiceProvider = i18nServiceProvider;
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.performanceMonitorProvider = performanceMonitorProvider;
    this.authorizationResolversRegistryProvider = authorizationResolversRegistryProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result typed as the
   * MembersInjector2 interface.
   */
  public static MembersInjector2<VelveTecFeature> create(
      Provider2<Router> routerProvider,
      Provider2<VelveTecInvalidator> velveTecInvalidatorProvider,
      Provider2<AccountRepository> geoVerifierServiceProvider,
      Provider2<LocationService2> locationServiceProvider,
      Provider2<ConfigurationService> configurationServiceProvider,
      Provider2<MessageBroker> messageBrokerProvider,
      Provider2<UserService> userServiceProvider,
      Provider2<I18nService> i18nServiceProvider,
      Provider2<LocationService> authorizationServiceProvider,
      Provider2<PerformanceMonitor> performanceMonitorProvider,
      Provider2<AuthorizationResolversRegistry> authorizationResolversRegistryProvider) {
    return new VelveTecFeatureMembersInjector(routerProvider, velveTecInvalidatorProvider,
        geoVerifierServiceProvider, locationServiceProvider, configurationServiceProvider,
        messageBrokerProvider, userServiceProvider, i18nServiceProvider,
        authorizationServiceProvider, performanceMonitorProvider,
        authorizationResolversRegistryProvider);
  }

  /**
   * Calls get on each provider once per invocation, in field declaration order, and assigns each
   * result. If a provider throws, the fields before it are already set and the fields after it
   * keep their previous values.
   */
  @Override
  public void injectMembers(VelveTecFeature instance) {
    // Whether get builds a new object or returns a shared one is up to the provider.
    injectRouter(instance, routerProvider.get());
    injectVelveTecInvalidator(instance, velveTecInvalidatorProvider.get());
    injectGeoVerifierService(instance, geoVerifierServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectConfigurationService(instance, configurationServiceProvider.get());
    injectMessageBroker(instance, messageBrokerProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectI18nService(instance, i18nServiceProvider.get());
    injectAuthorizationService(instance, authorizationServiceProvider.get());
    injectPerformanceMonitor(instance, performanceMonitorProvider.get());
    injectAuthorizationResolversRegistry(instance, authorizationResolversRegistryProvider.get());
  }

  /**
   * The annotation records the qualified name of the field set below. The direct assignment needs
   * the router field to be visible from this package.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.router"
  )
  public static void injectRouter(VelveTecFeature instance, Router router) {
    instance.router = router;
  }

  /**
   * Writes the invalidator field directly, overwriting any earlier value, including with null.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.velveTecInvalidator"
  )
  public static void injectVelveTecInvalidator(VelveTecFeature instance,
      VelveTecInvalidator velveTecInvalidator) {
    instance.velveTecInvalidator = velveTecInvalidator;
  }

  /**
   * Takes an AccountRepository and stores it in the geoVerifierService field.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.geoVerifierService"
  )
  public static void injectGeoVerifierService(VelveTecFeature instance,
      AccountRepository geoVerifierService) {
    instance.geoVerifierService = geoVerifierService;
  }

  /**
   * Stores the LocationService2 value in the locationService field.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.locationService"
  )
  public static void injectLocationService(VelveTecFeature instance,
      LocationService2 locationService) {
    instance.locationService = locationService;
  }

  /**
   * Sets configurationService; the value is not checked.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.configurationService"
  )
  public static void injectConfigurationService(VelveTecFeature instance,
      ConfigurationService configurationService) {
    instance.configurationService = configurationService;
  }

  /**
   * Sets messageBroker with a plain field write.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.messageBroker"
  )
  public static void injectMessageBroker(VelveTecFeature instance, MessageBroker messageBroker) {
    instance.messageBroker = messageBroker;
  }

  /**
   * Sets userService with a plain field write.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.userService"
  )
  public static void injectUserService(VelveTecFeature instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Sets i18nService with a plain field write.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.i18nService"
  )
  public static void injectI18nService(VelveTecFeature instance, I18nService i18nService) {
    instance.i18nService = i18nService;
  }

  /**
   * Stores a LocationService value in the authorizationService field; its value comes from
   * authorizationServiceProvider.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.authorizationService"
  )
  public static void injectAuthorizationService(VelveTecFeature instance,
      LocationService authorizationService) {
    instance.authorizationService = authorizationService;
  }

  /**
   * Sets performanceMonitor with a plain field write.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.performanceMonitor"
  )
  public static void injectPerformanceMonitor(VelveTecFeature instance,
      PerformanceMonitor performanceMonitor) {
    instance.performanceMonitor = performanceMonitor;
  }

  /**
   * This is the last field injectMembers sets, so it stays unset if any earlier provider throws.
   */
  @InjectedField(
      "com.alnonor.android.feature.velvetec.VelveTecFeature.authorizationResolversRegistry"
  )
  public static void injectAuthorizationResolversRegistry(VelveTecFeature instance,
      AuthorizationResolversRegistry authorizationResolversRegistry) {
    instance.authorizationResolversRegistry = authorizationResolversRegistry;
  }
}
