/*
 * Dagger members injector for MultiStateFeature: it keeps a Router provider and a LocationService
 * provider, and injectMembers takes one instance from each and writes them into the feature's
 * router and locationService fields through the static inject methods, which can also be called
 * directly.
 */
package unnamed;

import com.alnonor.core.services.location.LocationService;
import com.alnonor.core.services.router.Router;
import com.alnonor.android.feature.multistate.MultiStateFeature;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class MultiStateFeature_MembersInjector implements MembersInjector<MultiStateFeature> {
    public final Provider<Router> routerProvider;
    public final Provider<LocationService> locationServiceProvider;

    public MultiStateFeature_MembersInjector(Provider<Router> routerProvider, Provider<LocationService> locationServiceProvider) {
        this.routerProvider = routerProvider;
        this.locationServiceProvider = locationServiceProvider;
    }

    public static MembersInjector<MultiStateFeature> create(Provider<Router> routerProvider, Provider<LocationService> locationServiceProvider) {
        return new MultiStateFeature_MembersInjector(routerProvider, locationServiceProvider);
    }

    @Override public void injectMembers(MultiStateFeature instance) {
        // Each injection calls get() afresh, so whether instances are shared depends on the
        // providers' scoping; router is assigned before locationService.
        injectRouter(instance, routerProvider.get());
        injectLocationService(instance, locationServiceProvider.get());
    }

    /**
     * The annotation names the field this method writes.
     */
    @InjectedFieldSignature("com.alnonor.android.feature.multistate.MultiStateFeature.router")
    public static void injectRouter(MultiStateFeature instance, Router router) {
        instance.router = router;
    }

    @InjectedFieldSignature("com.alnonor.android.feature.multistate.MultiStateFeature.locationService")
    public static void injectLocationService(MultiStateFeature instance, LocationService locationService) {
        instance.locationService = locationService;
    }
}
