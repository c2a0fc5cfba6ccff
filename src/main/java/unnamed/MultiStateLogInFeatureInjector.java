package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.android.feature.login.auto.FastLoginHelper;
import com.alnonor.android.feature.login.multiState.MultiStateLogInFeature;

/**
 * Assigns four fields of MultiStateLogInFeature. Each injectMembers call asks every provider
 * again.
 */
public final class MultiStateLogInFeatureInjector implements ns4<MultiStateLogInFeature> {
    public final wj5<FastLoginHelper> fastLoginHelperProvider;
    public final wj5<MessageBroker> messageBrokerProvider;
    public final wj5<Router> routerProvider;
    public final wj5<StorageService> storageServiceProvider;

    /**
     * The parameter order differs from the field declaration order. create passes the same order,
     * so callers must keep to it.
     */
    public MultiStateLogInFeatureInjector(wj5<Router> routerProvider, wj5<StorageService> storageServiceProvider, wj5<FastLoginHelper> fastLoginHelperProvider, wj5<MessageBroker> messageBrokerProvider) {
        this.routerProvider = routerProvider;
        this.storageServiceProvider = storageServiceProvider;
        this.fastLoginHelperProvider = fastLoginHelperProvider;
        this.messageBrokerProvider = messageBrokerProvider;
    }

    @Override
    public void injectMembers(MultiStateLogInFeature multiStateLogInFeature) {
        // Fields are set in this order. If a provider throws, the earlier fields stay set and the
        // later ones are left untouched.
        injectRouter(multiStateLogInFeature, this.routerProvider.get());
        injectStorageService(multiStateLogInFeature, this.storageServiceProvider.get());
        injectFastLoginHelper(multiStateLogInFeature, this.fastLoginHelperProvider.get());
        injectMessageBroker(multiStateLogInFeature, this.messageBrokerProvider.get());
    }

    public static ns4<MultiStateLogInFeature> create(wj5<Router> routerProvider, wj5<StorageService> storageServiceProvider, wj5<FastLoginHelper> fastLoginHelperProvider, wj5<MessageBroker> messageBrokerProvider) {
        return new MultiStateLogInFeatureInjector(routerProvider, storageServiceProvider, fastLoginHelperProvider, messageBrokerProvider);
    }

    /**
     * The annotation names the qualified field this method writes. Both must change together if
     * the field is renamed.
     */
    @vt4("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.router")
    public static void injectRouter(MultiStateLogInFeature multiStateLogInFeature, Router router) {
        multiStateLogInFeature.router = router;
    }

    @vt4("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.storageService")
    public static void injectStorageService(MultiStateLogInFeature multiStateLogInFeature, StorageService storageService) {
        multiStateLogInFeature.storageService = storageService;
    }

    @vt4("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.fastLoginHelper")
    public static void injectFastLoginHelper(MultiStateLogInFeature multiStateLogInFeature, FastLoginHelper fastLoginHelper) {
        multiStateLogInFeature.fastLoginHelper = fastLoginHelper;
    }

    @vt4("com.alnonor.android.feature.login.multiState.MultiStateLogInFeature.messageBroker")
    public static void injectMessageBroker(MultiStateLogInFeature multiStateLogInFeature, MessageBroker messageBroker) {
        multiStateLogInFeature.messageBroker = messageBroker;
    }
}
