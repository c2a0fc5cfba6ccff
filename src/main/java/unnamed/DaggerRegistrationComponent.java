/*
 * Wires the registration feature and fragment on top of the app module. Unlike the other feature
 * components here, it is created through builder().parent(appModule), which null-checks the module
 * and returns the finished component in one call. The feature gets a null-checked router, and the
 * fragment gets the shared view model factory and a new navigation router. The factory's one map
 * entry builds a new RegistrationViewModel from six app module services each time it is asked.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.registration.RegistrationComponent;
import com.alnonor.android.feature.registration.RegistrationFeature;
import com.alnonor.android.feature.registration.RegistrationFragment;
import com.alnonor.android.feature.registration.RegistrationViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the registration feature's component on the app component.
 */
public final class DaggerRegistrationComponent implements RegistrationComponent {
    public final AppModule appModule;
    public Provider<RegistrationViewModel> registrationViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerRegistrationComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static RegistrationComponent.Builder builder() {
        return new Builder();
    }

    private void initialize() {
        // Every get() constructs a new view model, reading the router, i18n, configuration, user,
        // message broker and web view services at that moment.
        this.registrationViewModelProvider = () -> new RegistrationViewModel(appModule.router(), appModule.i18nService(),
                appModule.configurationService(), appModule.userService(), appModule.messageBroker(),
                appModule.webViewService());
        // put reads registrationViewModelProvider right away, so it must be assigned first.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(RegistrationViewModel.class, (Provider) registrationViewModelProvider)
                .build();
        // Memoized: the first fragment injection builds the factory, and later ones reuse it.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(RegistrationFeature registrationFeature) {
        registrationFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(RegistrationFragment registrationFragment) {
        registrationFragment.setViewModelFactory(viewModelFactoryProvider.get());
        registrationFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Builder implements RegistrationComponent.Builder {
        @Override
        public RegistrationComponent parent(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerRegistrationComponent(appModule);
        }
    }
}
