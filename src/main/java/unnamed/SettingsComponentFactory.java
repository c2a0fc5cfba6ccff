/*
 * Wires the settings screen. initialize builds a provider that makes a new SettingsViewModel from
 * the app component's i18n service and router, puts it in a one-entry map keyed by
 * SettingsViewModel's class, and caches one ViewModelFactory over that map. The inject methods
 * hand the feature its router, and hand the fragment that factory with a new NavigationRouter.
 * Instances come only through builder().
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.settings.SettingsFeature;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the settings feature's component from the app component.
 */
public final class SettingsComponentFactory implements SettingsComponent {
    public final AppModule appModule;
    public Provider<SettingsViewModel> settingsViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private SettingsComponentFactory(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static SettingsComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // Not cached, so every get builds a new view model.
        this.settingsViewModelProvider = () -> new SettingsViewModel(appModule.i18nService(), appModule.router());
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
                .build();
        // DoubleCheck makes the factory once per component, on its first get.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(SettingsFeature settingsFeature) {
        // A null router from the app component throws here instead of being stored.
        settingsFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragment.setViewModelFactory(viewModelFactoryProvider.get());
        settingsFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements SettingsComponent.Factory {
        @Override
        public SettingsComponent component(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new SettingsComponentFactory(appModule);
        }
    }
}
