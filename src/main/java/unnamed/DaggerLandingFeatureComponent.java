/*
 * Wires the landing screen: inject(LandingFeature) copies six app module services onto the
 * feature, each checked for null, and inject(LandingScreenFragment) hands the fragment a view
 * model factory and a new navigation router. The factory sits on a memoized provider that reads a
 * one-entry map, whose provider builds a fresh LandingScreenViewModel from the configuration,
 * storage and router services. Build it through factory().create(appModule); the constructor runs
 * initialize(), so every provider is set before any inject call.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.landing.LandingFeature;
import com.alnonor.android.feature.landing.LandingScreenFragment;
import com.alnonor.android.feature.landing.LandingScreenViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the landing feature's component from the app component.
 */
public final class DaggerLandingFeatureComponent implements LandingFeatureComponent {
    public final AppModule appModule;
    public Provider<LandingScreenViewModel> landingScreenViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerLandingFeatureComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static LandingFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Each get() makes a new view model, and the services are read from the app module at that
        // call rather than at setup.
        this.landingScreenViewModelProvider = () -> new LandingScreenViewModel(appModule.configurationService(), appModule.storageService(), appModule.router());
        // Reads landingScreenViewModelProvider now, so the line above has to come first.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(LandingScreenViewModel.class, (Provider) landingScreenViewModelProvider)
                .build();
        // Memoized: one ViewModelFactory per component, built lazily on the first fragment
        // injection.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(LandingFeature landingFeature) {
        // Each checkNotNull throws a NullPointerException carrying this message if the module
        // returns null, and setters after a failing one are not reached.
        landingFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        landingFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
        landingFeature.setStorageService(Preconditions.checkNotNull(appModule.storageService(), "Cannot return null from a non-@Nullable component method"));
        landingFeature.setAuthenticationService(Preconditions.checkNotNull(appModule.authenticationService(), "Cannot return null from a non-@Nullable component method"));
        landingFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        landingFeature.setUserService(Preconditions.checkNotNull(appModule.userService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(LandingScreenFragment landingScreenFragment) {
        landingScreenFragment.setViewModelFactory(viewModelFactoryProvider.get());
        landingScreenFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements LandingFeatureComponent.Factory {
        @Override
        public LandingFeatureComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerLandingFeatureComponent(appModule);
        }
    }
}
