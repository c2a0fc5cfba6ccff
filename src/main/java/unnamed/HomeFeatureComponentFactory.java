/*
 * Wires the home feature's objects from the services the app module exposes. The constructor
 * builds the providers once: each view model provider makes a new instance per get, both go into a
 * class-keyed map, and a DoubleCheck-wrapped provider makes a single ViewModelFactory from that
 * map on first use. The inject methods push services into the feature, and the shared factory plus
 * a new NavigationRouter into each fragment. Instances come only through Factory.create, which
 * rejects a null app module.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.home.HomeFeature;
import com.alnonor.android.feature.home.HomeScreenFragment;
import com.alnonor.android.feature.home.HomeScreenViewModel;
import com.alnonor.android.feature.home.drawer.NavigationDrawerFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the home feature's component from the app component.
 */
public final class HomeFeatureComponentFactory implements HomeFeatureComponent {
    public final AppModule appModule;
    public Provider<HomeScreenViewModel> homeScreenViewModelProvider;
    public Provider<AdditionalViewModel> additionalViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private HomeFeatureComponentFactory(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static HomeFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Services are fetched from the app module on each get, not captured when the provider is
        // built.
        this.homeScreenViewModelProvider = () -> new HomeScreenViewModel(appModule.router(), appModule.i18nService(),
                appModule.userService(), appModule.messageBroker(), appModule.webViewService(), appModule.configurationService());
        this.additionalViewModelProvider = () -> new AdditionalViewModel(appModule.router(), appModule.i18nService(),
                appModule.configurationService());
        // Size 2 matches the two put calls; the raw Provider casts let the typed providers sit in
        // a map of Provider<ViewModel>.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
                .put(HomeScreenViewModel.class, (Provider) homeScreenViewModelProvider)
                .put(AdditionalViewModel.class, (Provider) additionalViewModelProvider)
                .build();
        // DoubleCheck keeps the first result, so both fragments receive the same ViewModelFactory
        // object.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(HomeFeature homeFeature) {
        // checkNotNull throws NullPointerException with this message when the app module returns
        // null for a service.
        homeFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        homeFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        homeFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
        homeFeature.setDeepLinkService(Preconditions.checkNotNull(appModule.deepLinkService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(HomeScreenFragment homeScreenFragment) {
        homeScreenFragment.setViewModelFactory(viewModelFactoryProvider.get());
        // Each injection makes a new NavigationRouter, so no two fragments share one.
        homeScreenFragment.setInternalRouter(new NavigationRouter());
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
        navigationDrawerFragment.setViewModelFactory(viewModelFactoryProvider.get());
        navigationDrawerFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements HomeFeatureComponent.Factory {
        @Override
        public HomeFeatureComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new HomeFeatureComponentFactory(appModule);
        }
    }
}
