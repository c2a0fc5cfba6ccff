/*
 * Implements UserMenuComponent from an app module. initialize sets up providers for the two view
 * models, a two-entry map from class to provider, and one ViewModelFactory per component, which
 * both fragments share. Feature injection sets the router and message broker and fails at once if
 * the app module returns null for either. Fragment injection sets the shared factory and a new
 * NavigationRouter.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.usermenu.UserMenuFeature;
import com.alnonor.android.feature.usermenu.main.UserMenuFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the user menu feature's component from the app component.
 */
public final class UserMenuComponentBuilder implements UserMenuComponent {
    public final AppModule appModule;
    public Provider<UserMenuViewModel> userMenuViewModelProvider;
    public Provider<UserMenuDetailsViewModel> userMenuDetailsViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private UserMenuComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static UserMenuComponent.Builder builder() {
        return new Builder();
    }

    private void initialize() {
        // Each new UserMenuViewModel reads six services from the app module at the moment it is
        // created.
        this.userMenuViewModelProvider = () -> new UserMenuViewModel(appModule.i18nService(), appModule.userService(), appModule.router(),
                appModule.authenticationService(), appModule.storageService(), appModule.configurationService());
        this.userMenuDetailsViewModelProvider = () -> new UserMenuDetailsViewModel(appModule.router());
        // The size of 2 matches the two put calls. A view model class not put here has no provider
        // in the map.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
                .put(UserMenuViewModel.class, (Provider) userMenuViewModelProvider)
                .put(UserMenuDetailsViewModel.class, (Provider) userMenuDetailsViewModelProvider)
                .build();
        // Created at most once, so both fragments receive the same factory.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(UserMenuFeature userMenuFeature) {
        userMenuFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        userMenuFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(UserMenuFragment userMenuFragment) {
        userMenuFragment.setViewModelFactory(viewModelFactoryProvider.get());
        userMenuFragment.setInternalRouter(new NavigationRouter());
    }

    @Override
    public void inject(UserMenuDetailsFragment userMenuDetailsFragment) {
        userMenuDetailsFragment.setViewModelFactory(viewModelFactoryProvider.get());
        userMenuDetailsFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Builder implements UserMenuComponent.Builder {
        @Override
        public UserMenuComponent build(AppModule appModule) {
            // A null app module fails here, before initialize runs.
            Preconditions.checkNotNull(appModule);
            return new UserMenuComponentBuilder(appModule);
        }
    }
}
