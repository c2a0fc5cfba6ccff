/*
 * Wires the maintenance screen: the feature object gets the router and configuration service, both
 * null-checked, and the fragment gets a shared view model factory and its own navigation router.
 * The view model is built from the i18n service and a bootstrap service that ConfigDefaultsKt
 * derives from the application, looked up again for each new view model. Construct it with
 * factory().create(appModule); a null module is rejected before initialize() runs.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFeature;
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFragment;
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the maintenance feature's component from the app component.
 */
public final class DaggerUnderMaintenanceFeatureComponent implements UnderMaintenanceFeatureComponent {
    public final AppModule appModule;
    public Provider<UnderMaintenanceViewModel> underMaintenanceViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerUnderMaintenanceFeatureComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static UnderMaintenanceFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Runs per get(): a new view model and a fresh getBootstrapService call each time.
        this.underMaintenanceViewModelProvider = () -> new UnderMaintenanceViewModel(appModule.i18nService(), ConfigDefaultsKt.getBootstrapService(appModule.application()));
        // Has to follow the line above, since put reads that provider field immediately.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(UnderMaintenanceViewModel.class, (Provider) underMaintenanceViewModelProvider)
                .build();
        // One factory per component, created on the first fragment injection.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(UnderMaintenanceFeature underMaintenanceFeature) {
        // If the router is null, the NullPointerException is thrown here and the configuration
        // service is never set.
        underMaintenanceFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        underMaintenanceFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(UnderMaintenanceFragment underMaintenanceFragment) {
        underMaintenanceFragment.setViewModelFactory(viewModelFactoryProvider.get());
        underMaintenanceFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements UnderMaintenanceFeatureComponent.Factory {
        @Override
        public UnderMaintenanceFeatureComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerUnderMaintenanceFeatureComponent(appModule);
        }
    }
}
