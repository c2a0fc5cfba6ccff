/*
 * Wires the reality check feature and its dialog, which are linked through two memoized objects: a
 * RealityCheckRunner and a RealityCheckRepository. Both are built in the constructor as
 * DoubleCheck providers, so each is made on first use, and the same instance goes to the feature
 * and the dialog whichever is injected first. Everything else is read from the app module, or from
 * the AlnoNor.Service singleton, at injection time. Build it through factory().create(appModule).
 */
package unnamed;

import com.alnonor.android.feature.realitycheck.RealityCheckDialog;
import com.alnonor.android.feature.realitycheck.RealityCheckFeature;
import com.alnonor.android.feature.realitycheck.data.RealityCheckRepository;
import com.alnonor.core.AlnoNor;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Builds the reality check's component from the app component: one runner and one repository for
 * the feature and its dialog.
 */
public final class DaggerRealityCheckComponent implements RealityCheckComponent {
    private final AppModule appModule;
    private final Provider<RealityCheckRunner> realityCheckRunnerProvider;
    private final Provider<RealityCheckRepository> realityCheckRepositoryProvider;

    private DaggerRealityCheckComponent(AppModule appModule) {
        this.appModule = appModule;
        // The runner takes the router, message broker, user and authorization services when it is
        // first requested, not when the component is built.
        this.realityCheckRunnerProvider = DoubleCheck.provider(() -> new RealityCheckRunner(
                appModule.router(), appModule.messageBroker(), appModule.userService(), appModule.authorizationService()));
        // One repository per component, over the configuration and communication services.
        this.realityCheckRepositoryProvider = DoubleCheck.provider(() -> new RealityCheckRepository(
                appModule.configurationService(), appModule.communicationService()));
    }

    public static RealityCheckComponent.Factory factory() {
        return new Factory();
    }

    @Override
    public void inject(RealityCheckFeature realityCheckFeature) {
        realityCheckFeature.setRouter(appModule.router());
        realityCheckFeature.setMessageBroker(appModule.messageBroker());
        realityCheckFeature.setConfigurationService(appModule.configurationService());
        realityCheckFeature.setStorageService(appModule.storageService());
        realityCheckFeature.setResolversRegistry(AlnoNor.Service.INSTANCE.getAuthorizationResolversRegistry());
        // The dialog receives this same runner, so the feature and dialog work on one runner and
        // one repository object.
        realityCheckFeature.setRealityCheckRunner(realityCheckRunnerProvider.get());
        realityCheckFeature.setRealityCheckRepository(realityCheckRepositoryProvider.get());
        realityCheckFeature.setEventQueueService(appModule.eventQueueService());
    }

    @Override
    public void inject(RealityCheckDialog realityCheckDialog) {
        realityCheckDialog.setRouter(appModule.router());
        realityCheckDialog.setI18nService(appModule.i18nService());
        realityCheckDialog.setUserService(appModule.userService());
        realityCheckDialog.setAuthenticationService(appModule.authenticationService());
        realityCheckDialog.setConfigurationService(appModule.configurationService());
        realityCheckDialog.setRealityCheckRepository(realityCheckRepositoryProvider.get());
        // The order of these setters does not matter, because each provider hands back its single
        // instance.
        realityCheckDialog.setRealityCheckRunner(realityCheckRunnerProvider.get());
    }

    private static final class Factory implements RealityCheckComponent.Factory {
        @Override
        public RealityCheckComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerRealityCheckComponent(appModule);
        }
    }
}
