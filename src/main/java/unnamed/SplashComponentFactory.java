/*
 * Wires the splash screen. initialize puts a constructor reference for SplashViewModel into a
 * one-entry view-model map and caches one ViewModelFactory over it. The inject methods give the
 * feature the app's router, and give the fragment that factory plus a new NavigationRouter.
 * Components come only through builder().
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.splash.SplashFeature;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the splash feature's component from the app component.
 */
public final class SplashComponentFactory implements SplashComponent {
    public final AppModule appModule;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private SplashComponentFactory(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static SplashComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // SplashViewModel::new takes no arguments, so each get yields a new stateless view model.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(SplashViewModel.class, SplashViewModel::new)
                .build();
        // Made on first get, then reused for the life of this component.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(SplashFeature splashFeature) {
        splashFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SplashFragment splashFragment) {
        splashFragment.setViewModelFactory(viewModelFactoryProvider.get());
        // Each inject gives the fragment its own NavigationRouter rather than a shared one.
        splashFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements SplashComponent.Factory {
        @Override
        public SplashComponent component(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new SplashComponentFactory(appModule);
        }
    }
}
