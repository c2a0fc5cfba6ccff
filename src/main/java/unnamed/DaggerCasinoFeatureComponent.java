/*
 * Wires the casino feature and its fragment from one AppModule, with the same chain of providers
 * as the web view feature. A WebViewViewModel provider from ServiceControllerFactory is keyed by
 * WebViewViewModel in a one-entry map, behind a ViewModelFactory made once. The feature gets the
 * web view service, the router and the message broker; the fragment gets the factory, its own
 * NavigationRouter and the web view service.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.casino.CasinoFeature;
import com.alnonor.android.feature.casino.CasinoFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the casino feature's component from the app component; its screen has the web content's
 * view model.
 */
public final class DaggerCasinoFeatureComponent implements CasinoFeatureComponent {
    public final AppModule appModule;
    public Provider<WebViewViewModel> webViewViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerCasinoFeatureComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static CasinoFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // The method references pass AppModule's accessors without calling them, so each service
        // is fetched only when the provider invokes its reference.
        this.webViewViewModelProvider = ServiceControllerFactory.create(appModule::router, appModule::i18nService,
                appModule::userService, appModule::messageBroker, appModule::webViewService,
                appModule::locationService, appModule::configurationService);
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(WebViewViewModel.class, (Provider) webViewViewModelProvider)
                .build();
        // One ViewModelFactory per component, reused for each fragment it injects.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(CasinoFeature casinoFeature) {
        casinoFeature.setWebViewService(Preconditions.checkNotNull(appModule.webViewService(), "Cannot return null from a non-@Nullable component method"));
        casinoFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        casinoFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(CasinoFragment casinoFragment) {
        casinoFragment.setViewModelFactory(viewModelFactoryProvider.get());
        casinoFragment.setInternalRouter(new NavigationRouter());
        // The fragment also receives the web view service directly, null-checked like the
        // feature's services. A null here throws NullPointerException after the two earlier
        // setters have run.
        casinoFragment.setWebViewService(Preconditions.checkNotNull(appModule.webViewService(), "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Factory implements CasinoFeatureComponent.Factory {
        @Override
        public CasinoFeatureComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerCasinoFeatureComponent(appModule);
        }
    }
}
