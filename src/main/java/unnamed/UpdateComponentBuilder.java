/*
 * Implements UpdateComponent from an app module. The constructor runs initialize, which sets up a
 * view-model provider, a one-entry map from class to provider, and a factory provider created once
 * per component. The inject methods then give the feature four app services and give each fragment
 * the factory and a router. Each service is checked for null, so a missing one fails at injection
 * time, not later.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.base.BaseFragment;
import com.alnonor.android.feature.update.UpdateFeature;
import com.alnonor.android.feature.update.view.SoftUpdateFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the update feature's component from the app component.
 */
public final class UpdateComponentBuilder implements UpdateComponent {
    public final AppModule appModule;
    public Provider<UpdateViewModel> updateViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private UpdateComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static UpdateComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // Each get call builds a new UpdateViewModel; only the factory around it is cached.
        this.updateViewModelProvider = () -> new UpdateViewModel(appModule.i18nService(), appModule.router());
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(UpdateViewModel.class, (Provider) updateViewModelProvider)
                .build();
        // DoubleCheck creates the ViewModelFactory once, so both update fragments of this
        // component share it.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(UpdateFeature updateFeature) {
        updateFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        updateFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
        updateFeature.setI18nService(Preconditions.checkNotNull(appModule.i18nService(), "Cannot return null from a non-@Nullable component method"));
        updateFeature.setStorageService(Preconditions.checkNotNull(appModule.storageService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(ForceUpdateFragment forceUpdateFragment) {
        injectFragment(forceUpdateFragment);
    }

    @Override
    public void inject(SoftUpdateFragment softUpdateFragment) {
        injectFragment(softUpdateFragment);
    }

    private void injectFragment(BaseFragment<?, ?> fragment) {
        fragment.setViewModelFactory(viewModelFactoryProvider.get());
        // Each fragment gets its own new NavigationRouter.
        fragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements UpdateComponent.Factory {
        @Override
        public UpdateComponent build(AppModule appModule) {
            // A null app module fails here, before any provider is built.
            Preconditions.checkNotNull(appModule);
            return new UpdateComponentBuilder(appModule);
        }
    }
}
