package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.android.feature.multistate.MultiStateFeature;

/**
 * Copies provider values into public fields of an existing MultiStateFeature. The fields must stay
 * assignable from this package.
 */
public final class MultiStateFeature_MembersInjector implements MembersInjector2<MultiStateFeature> {
    public final Provider2<Router> routerProvider;
    public final Provider2<LocationService> locationServiceProvider;

    public MultiStateFeature_MembersInjector(Provider2<Router> routerProvider, Provider2<LocationService> locationServiceProvider) {
        this.routerProvider = routerProvider;
        this.locationServiceProvider = locationServiceProvider;
    }

    public static MembersInjector2<MultiStateFeature> create(Provider2<Router> routerProvider, Provider2<LocationService> locationServiceProvider) {
        return new MultiStateFeature_MembersInjector(routerProvider, locationServiceProvider);
    }

    /**
     * Each call pulls fresh values from both providers, router first. Whether they are the same
     * objects each time depends on the providers.
     */
    @Override public void injectMembers(MultiStateFeature instance) {
        injectRouter(instance, routerProvider.get());
        injectLocationService(instance, locationServiceProvider.get());
    }

    @InjectedField("com.alnonor.android.feature.multistate.MultiStateFeature.router")
    public static void injectRouter(MultiStateFeature instance, Router router) {
        instance.router = router;
    }

    @InjectedField("com.alnonor.android.feature.multistate.MultiStateFeature.locationService")
    public static void injectLocationService(MultiStateFeature instance, LocationService locationService) {
        instance.locationService = locationService;
    }
}
