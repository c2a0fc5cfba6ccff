/*
 * Wires the multi-state screens: one feature object and two fragments, the location block and the
 * selector. Both fragments draw from the same memoized view model factory, built on a two-entry
 * map of view model providers, and each fragment also gets its own navigation router. The
 * selector's view model gets its bootstrap service from ConfigDefaultsKt, looked up from the
 * application each time a selector view model is built. The feature is filled through its members
 * injector with a null-checked router and the location service of the AlnoNor.Service singleton.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.multistate.MultiStateFeature;
import com.alnonor.android.feature.multistate.MultiStateLocationBlockFragment;
import com.alnonor.android.feature.multistate.MultiStateLocationBlockViewModel;
import com.alnonor.android.feature.multistate.MultiStateSelectorFragment;
import com.alnonor.android.feature.multistate.MultiStateSelectorViewModel;
import com.alnonor.core.AlnoNor;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the multi-state feature's component from the app component. The location service is
 * the app's one, and the selector boots through the boot the app's bundled config asks for.
 */
public final class DaggerMultiStateComponent implements MultiStateComponent {
    public final AppModule appModule;
    public Provider<MultiStateLocationBlockViewModel> multiStateLocationBlockViewModelProvider;
    public Provider<MultiStateSelectorViewModel> multiStateSelectorViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerMultiStateComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static MultiStateComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Constructor reference to the no-argument constructor: each get() yields a new view model
        // that takes no app services.
        this.multiStateLocationBlockViewModelProvider = MultiStateLocationBlockViewModel::new;
        this.multiStateSelectorViewModelProvider = () -> new MultiStateSelectorViewModel(appModule.i18nService(), appModule.router(),
                ConfigDefaultsKt.getBootstrapService(appModule.application()), appModule.storageService());
        // Both view model providers must be assigned above, since put reads the fields now; 2 is
        // the number of entries.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
                .put(MultiStateLocationBlockViewModel.class, (Provider) multiStateLocationBlockViewModelProvider)
                .put(MultiStateSelectorViewModel.class, (Provider) multiStateSelectorViewModelProvider)
                .build();
        // DoubleCheck means the location block and selector fragments injected by this component
        // get the same factory.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(MultiStateFeature multiStateFeature) {
        // The two lambdas are providers handed to the injector, so the null check on the router
        // runs only when a value is asked of that provider.
        MultiStateFeature_MembersInjector.create(
                () -> Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"),
                () -> AlnoNor.Service.INSTANCE.getLocationService()).injectMembers(multiStateFeature);
    }

    @Override
    public void inject(MultiStateLocationBlockFragment multiStateLocationBlockFragment) {
        multiStateLocationBlockFragment.setViewModelFactory(viewModelFactoryProvider.get());
        multiStateLocationBlockFragment.setInternalRouter(new NavigationRouter());
    }

    @Override
    public void inject(MultiStateSelectorFragment multiStateSelectorFragment) {
        multiStateSelectorFragment.setViewModelFactory(viewModelFactoryProvider.get());
        multiStateSelectorFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements MultiStateComponent.Factory {
        @Override
        public MultiStateComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerMultiStateComponent(appModule);
        }
    }
}
