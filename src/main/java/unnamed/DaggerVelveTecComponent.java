/*
 * Wires the geolocation feature with one geo verifier, one connectivity service and one
 * invalidator per component, each behind a DoubleCheck provider set in the constructor. The
 * invalidator's provider pulls the verifier from its own provider, so the verifier the invalidator
 * uses is the instance the feature receives. The connectivity service has no field: only the
 * invalidator's lambda holds its provider, and it is built from the application the first time the
 * invalidator is. Injection also hands the feature app module services and the AlnoNor.Service
 * singleton's performance tracker and resolver registry.
 */
package unnamed;

import com.alnonor.android.feature.velvetec.VelveTecFeature;
import com.alnonor.android.feature.velvetec.geoInvalidator.ConnectivityService;
import com.alnonor.android.feature.velvetec.geoInvalidator.VelveTecInvalidator;
import com.alnonor.android.feature.velvetec.geoVerifier.GeoVerifierServiceImpl;
import com.alnonor.core.AlnoNor;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Builds the geolocation feature's component from the app component: one verifier, connectivity
 * watcher and token invalidator for the feature.
 */
public final class DaggerVelveTecComponent implements VelveTecComponent2 {
    private final AppModule appModule;
    private final Provider<GeoVerifierService> geoVerifierServiceProvider;
    private final Provider<VelveTecInvalidator> velveTecInvalidatorProvider;

    private DaggerVelveTecComponent(AppModule appModule) {
        this.appModule = appModule;
        this.geoVerifierServiceProvider = DoubleCheck.provider(() -> new GeoVerifierServiceImpl(
                appModule.communicationService(), appModule.configurationService()));
        Provider<ConnectivityService> connectivityServiceProvider = DoubleCheck.provider(() -> new ConnectivityService(appModule.application()));
        // The lambda reads the verifier field only when it runs, after the constructor has set it,
        // and both nested get() calls return the memoized instances.
        this.velveTecInvalidatorProvider = DoubleCheck.provider(() -> new VelveTecInvalidator(appModule.communicationService(),
                appModule.configurationService(), geoVerifierServiceProvider.get(), connectivityServiceProvider.get(), appModule.webViewService()));
    }

    public static VelveTecComponent2.Factory factory() {
        return new Factory();
    }

    @Override
    public void injectVelveTecFeature(VelveTecFeature aFeature) {
        aFeature.setRouter(appModule.router());
        // This is requested before the verifier, so on a first injection this call also builds the
        // verifier and the connectivity service.
        aFeature.setVelveTecInvalidator(velveTecInvalidatorProvider.get());
        aFeature.setGeoVerifierService(geoVerifierServiceProvider.get());
        aFeature.setConfigurationService(appModule.configurationService());
        aFeature.setMessageBroker(appModule.messageBroker());
        aFeature.setUserService(appModule.userService());
        aFeature.setI18nService(appModule.i18nService());
        aFeature.setPerformanceMonitor(AlnoNor.Service.INSTANCE.getPerformanceTracker());
        aFeature.setAuthorizationResolversRegistry(AlnoNor.Service.INSTANCE.getAuthorizationResolversRegistry());
    }

    private static final class Factory implements VelveTecComponent2.Factory {
        @Override
        public VelveTecComponent2 create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerVelveTecComponent(appModule);
        }
    }
}
