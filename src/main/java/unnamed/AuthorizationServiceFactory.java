/*
 * Builds AuthorizationService instances by passing a ConfigurationService and an
 * AuthorizationResolversRegistry to the module's provideService method, each taken from its own
 * provider. get() asks both providers again on every call. The static proxyProvideService makes
 * the same call with values supplied directly. Both paths reject a null result through
 * DaggerPreconditions.checkNotNull, which throws NullPointerException with the given message.
 */
package unnamed;

import com.alnonor.core.services.authorization.AuthorizationResolversRegistry;

public final class AuthorizationServiceFactory implements Factory<AuthorizationService> {
  public final Module module;

  public final Provider<ConfigurationService> contextProvider;

  public final Provider<AuthorizationResolversRegistry> registryProvider;

  public AuthorizationServiceFactory(
      Module module,
      Provider<ConfigurationService> contextProvider,
      Provider<AuthorizationResolversRegistry> registryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public AuthorizationService get() {
    // The configuration provider is read before the registry provider, since Java evaluates
    // arguments left to right.
    return DaggerPreconditions.checkNotNull(
        module.provideService(contextProvider.get(), registryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthorizationServiceFactory create(
      Module module,
      Provider<ConfigurationService> contextProvider,
      Provider<AuthorizationResolversRegistry> registryProvider) {
    return new AuthorizationServiceFactory(module, contextProvider, registryProvider);
  }

  /** Proxies {@link Module#provideService(ConfigurationService,AuthorizationResolversRegistry)}. */
  public static AuthorizationService proxyProvideService(
      Module instance,
      ConfigurationService context,
      AuthorizationResolversRegistry registry) {
    return DaggerPreconditions.checkNotNull(
        instance.provideService(context, registry),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
