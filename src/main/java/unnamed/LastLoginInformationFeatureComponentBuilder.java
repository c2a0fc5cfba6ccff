/*
 * Builds the last login information feature's objects from app module services through providers
 * set up in the constructor. The chain runs remote data source, then repository, then either the
 * view model or the toast runner; each repository get builds a new data source and repository.
 * Only the toast runner and the ViewModelFactory are wrapped in DoubleCheck, so those two are made
 * once per component while view models come new on each get. inject gives the feature the router,
 * the shared runner and the event queue service, and gives the fragment the factory plus a new
 * NavigationRouter.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.lastlogininformation.LastLoginInformationFeature;
import com.alnonor.android.feature.lastlogininformation.LastLoginToastRunner;
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformationRepository;
import com.alnonor.android.feature.lastlogininformation.repository.remote.LastLoginInformationRemoteDataSource;
import com.alnonor.android.feature.lastlogininformation.repository.remote.LastLoginInformationRemoteDataSourceImpl;
import com.alnonor.android.feature.lastlogininformation.view.LastLoginInformationFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the last login information feature's component from the app component. The toast
 * runner is one for the feature.
 */
public final class LastLoginInformationFeatureComponentBuilder implements LastLoginInformationFeatureComponent {
    public final AppModule appModule;
    public Provider<LastLoginInformationRemoteDataSource> remoteDataSourceProvider;
    public Provider<LastLoginInformationRepository> repositoryProvider;
    public Provider<LastLoginToastRunner> lastLoginToastRunnerProvider;
    public Provider<LastLoginInformationViewModel> lastLoginInformationViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private LastLoginInformationFeatureComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static LastLoginInformationFeatureComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // A new data source is made on every get, taking the configuration and communication
        // services.
        this.remoteDataSourceProvider = () -> new LastLoginInformationRemoteDataSourceImpl(appModule.configurationService(), appModule.communicationService());
        this.repositoryProvider = () -> new LastLoginInformationRepositoryImpl(remoteDataSourceProvider.get(), appModule.i18nService());
        // DoubleCheck builds the runner on first get, so it holds the repository made at that
        // moment; later repository gets make other instances.
        this.lastLoginToastRunnerProvider = DoubleCheck.provider(() -> new LastLoginToastRunner(appModule.configurationService(), repositoryProvider.get(), appModule.i18nService()));
        // Each view model gets its own repository, separate from the one the toast runner holds.
        this.lastLoginInformationViewModelProvider = () -> new LastLoginInformationViewModel(appModule.i18nService(), appModule.router(), repositoryProvider.get());
        // Size 1 matches the single put; the class key is what the ViewModelFactory looks the
        // provider up by.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(LastLoginInformationViewModel.class, (Provider) lastLoginInformationViewModelProvider)
                .build();
        // Made once, on the fragment's first injection, from the map provider's result.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(LastLoginInformationFeature lastLoginInformationFeature) {
        lastLoginInformationFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        // Not passed through checkNotNull like the app module services, since this provider always
        // constructs the runner.
        lastLoginInformationFeature.setLastLoginToastRunner(lastLoginToastRunnerProvider.get());
        lastLoginInformationFeature.setEventQueueService(Preconditions.checkNotNull(appModule.eventQueueService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(LastLoginInformationFragment lastLoginInformationFragment) {
        lastLoginInformationFragment.setViewModelFactory(viewModelFactoryProvider.get());
        // A new NavigationRouter on each injection, never shared between fragment instances.
        lastLoginInformationFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements LastLoginInformationFeatureComponent.Factory {
        @Override
        public LastLoginInformationFeatureComponent create(AppModule appModule) {
            // Fails at once with NullPointerException on a null app module, instead of later at
            // the first provider get.
            Preconditions.checkNotNull(appModule);
            return new LastLoginInformationFeatureComponentBuilder(appModule);
        }
    }
}
