/*
 * Supplies a LocationService2 by asking the module to build one from a configuration and a message
 * broker. get() reads both providers and passes their values to provideInstance, which runs the
 * module's result through Preconditions.checkNotNull with a message for the null case.
 */
package unnamed;

public final class ModuleProviderFactory implements Factory<LocationService2> {
    public final Provider2<ConfigurationService> configurationProvider;
    public final Provider2<MessageBroker> brokerProvider;
    public final Module module;

    public ModuleProviderFactory(
            Module module,
            Provider2<ConfigurationService> configurationProvider, Provider2<MessageBroker> brokerProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.brokerProvider = brokerProvider;
    }

    @Override
    public LocationService2 get() {
        // Nothing is cached here: each call queries both providers and the module again.
        return provideInstance(module, configurationProvider.get(), brokerProvider.get());
    }

    public static LocationService2 provideInstance(
            Module module, ConfigurationService configuration, MessageBroker broker) {
        return Preconditions.checkNotNull(
                module.provideLocationService(configuration, broker), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ModuleProviderFactory create(
            Module module,
            Provider2<ConfigurationService> configurationProvider,
            Provider2<MessageBroker> brokerProvider) {
        return new ModuleProviderFactory(module, configurationProvider, brokerProvider);
    }
}
