/*
 * Wires the betslip feature and its fragment from one AppModule. The feature receives seven
 * services straight from AppModule, each null-checked. The fragment receives a ViewModelFactory,
 * built once, over a map whose only entry makes a BetslipViewModel from the router, i18n,
 * configuration and web view services. Unlike the other feature components here, its entry point
 * is builder() and its factory method is component().
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.betslip.BetslipFeature;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the betslip feature's component from the app component.
 */
public final class DaggerBetslipFeatureComponent implements BetslipFeatureComponent {
    public final AppModule appModule;
    public Provider<BetslipViewModel> betslipViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerBetslipFeatureComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static BetslipFeatureComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // Not cached: each get() builds a new BetslipViewModel and fetches its four services from
        // appModule again.
        this.betslipViewModelProvider = () -> new BetslipViewModel(appModule.router(), appModule.i18nService(),
                appModule.configurationService(), appModule.webViewService());
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(BetslipViewModel.class, (Provider) betslipViewModelProvider)
                .build();
        // DoubleCheck makes the ViewModelFactory once, reading the map from viewModelMapProvider
        // at that first call.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(BetslipFeature feature) {
        // Services are set in this order. A null from any accessor throws at its own line, after
        // the earlier setters have already run.
        feature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        feature.setCommunicationService(Preconditions.checkNotNull(appModule.communicationService(), "Cannot return null from a non-@Nullable component method"));
        feature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        feature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
        feature.setWebViewService(Preconditions.checkNotNull(appModule.webViewService(), "Cannot return null from a non-@Nullable component method"));
        feature.setLocationService(Preconditions.checkNotNull(appModule.locationService(), "Cannot return null from a non-@Nullable component method"));
        feature.setI18nService(Preconditions.checkNotNull(appModule.i18nService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(BetslipFragment fragment) {
        fragment.setViewModelFactory(viewModelFactoryProvider.get());
        // Each fragment instance gets a fresh NavigationRouter.
        fragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements BetslipFeatureComponent.Factory {
        @Override
        public BetslipFeatureComponent component(AppModule appModule) {
            // A null AppModule is rejected before construction.
            Preconditions.checkNotNull(appModule);
            return new DaggerBetslipFeatureComponent(appModule);
        }
    }
}
