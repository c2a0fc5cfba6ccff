/*
 * Dagger members injector for MultiStateLogInFeature. It holds one Provider each for the router,
 * storage service, fast-login helper and message broker, and injectMembers pulls a value from each
 * in that order and assigns it through a static helper. The helpers write fields directly, so they
 * also work for setting one dependency in isolation, and create simply wraps the constructor.
 */
package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.android.feature.login.auto.FastLoginHelper;
import com.alnonor.android.feature.login.multiState.MultiStateLogInFeature;
import com.alnonor.core.services.messagebroker.MessageBroker;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class MultiStateLogInFeatureInjector implements MembersInjector<MultiStateLogInFeature> {
    public final Provider<FastLoginHelper> fastLoginHelperProvider;
    public final Provider<MessageBroker> messageBrokerProvider;
    public final Provider<Router> routerProvider;
    /**
     * StorageService resolves from this package, unlike the other three injected types, which are
     * imported.
     */
    public final Provider<StorageService> storageServiceProvider;

    /**
     * Constructor order is router, storage, fast-login helper, message broker; it differs from the
     * alphabetical field order, so pass arguments by this signature.
     */
    public MultiStateLogInFeatureInjector(Provider<Router> routerProvider, Provider<StorageService> storageServiceProvider, Provider<FastLoginHelper> fastLoginHelperProvider, Provider<MessageBroker> messageBrokerProvider) {
        this.routerProvider = routerProvider;
        this.storageServiceProvider = storageServiceProvider;
        this.fastLoginHelperProvider = fastLoginHelperProvider;
        this.messageBrokerProvider = messageBrokerProvider;
    }

    @Override
    public void injectMembers(MultiStateLogInFeature multiStateLogInFeature) {
        // Providers are queried at injection time, one get() per field, so injecting the same
        // feature twice requests each dependency again.
        injectRouter(multiStateLogInFeature, this.routerProvider.get());
        injectStorageService(multiStateLogInFeature, this.storageServiceProvider.get());
        injectFastLoginHelper(multiStateLogInFeature, this.fastLoginHelperProvider.get());
        injectMessageBroker(multiStateLogInFeature, this.messageBrokerProvider.get());
    }

    /**
     * Factory returning the MembersInjector interface.
     */
    public static MembersInjector<MultiStateLogInFeature> create(Provider<Router> routerProvider, Provider<StorageService> storageServiceProvider, Provider<FastLoginHelper> fastLoginHelperProvider, Provider<MessageBroker> messageBrokerProvider) {
        return new MultiStateLogInFeatureInjector(routerProvider, storageServiceProvider, fastLoginHelperProvider, messageBrokerProvider);
    }

    /**
     * The annotation records which field of MultiStateLogInFeature this helper sets.
     */
    @InjectedFieldSignature("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.router")
    public static void injectRouter(MultiStateLogInFeature multiStateLogInFeature, Router router) {
        // No null check: whatever the provider returned, null included, lands in the field.
        multiStateLogInFeature.router = router;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.storageService")
    public static void injectStorageService(MultiStateLogInFeature multiStateLogInFeature, StorageService storageService) {
        multiStateLogInFeature.storageService = storageService;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.fastLoginHelper")
    public static void injectFastLoginHelper(MultiStateLogInFeature multiStateLogInFeature, FastLoginHelper fastLoginHelper) {
        multiStateLogInFeature.fastLoginHelper = fastLoginHelper;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.messageBroker")
    public static void injectMessageBroker(MultiStateLogInFeature multiStateLogInFeature, MessageBroker messageBroker) {
        multiStateLogInFeature.messageBroker = messageBroker;
    }
}
