/*
 * Wires the sportsbook screen. initialize sets up a repository and a selection service, each made
 * once per component. It then builds a one-entry map whose provider makes a new
 * SportsbookViewModel from those two plus the app's router and message broker, and a
 * ViewModelFactory over that map, made once. The inject methods give the feature the router, and
 * give the fragment the factory and a new NavigationRouter.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.sportsbook.SportsbookFeature;
import com.alnonor.android.feature.sportsbook.SportsbookFragment;
import com.alnonor.android.feature.sportsbook.SportsbookViewModel;
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the sportsbook feature's component from the app component. The repository and the
 * selection service are made once for the component.
 */
public final class SportsbookComponentFactory implements SportsbookComponent {
    public final AppModule appModule;
    public Provider<SportsDataSource> sportsbookRepositoryProvider;
    public Provider<ProcessorProvider> selectionServiceProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private SportsbookComponentFactory(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static SportsbookComponent.Factory builder() {
        return new Factory();
    }

    private void initialize() {
        // Made on first get from the app's communication, configuration, i18n and authentication
        // services and a new Gson, then shared by every view model of this component.
        this.sportsbookRepositoryProvider = DoubleCheck.provider(() -> new SportsbookRepositoryImpl(
                appModule.communicationService(),
                DomainModule.provideGson(),
                appModule.configurationService(),
                appModule.i18nService(),
                appModule.authenticationService()));
        // Also made once, so all view models here share one selection service.
        this.selectionServiceProvider = DoubleCheck.provider(() -> new SportsbookSelectionServiceImpl(
                appModule.messageBroker(), appModule.webViewService(), appModule.configurationService()));
        // Each get builds a new view model, but over the same repository and selection service.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(SportsbookViewModel.class, () -> new SportsbookViewModel(
                        sportsbookRepositoryProvider.get(),
                        appModule.router(),
                        appModule.messageBroker(),
                        selectionServiceProvider.get()))
                .build();
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(SportsbookFeature sportsbookFeature) {
        // A null router from AppModule throws here rather than being set.
        sportsbookFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(SportsbookFragment sportsbookFragment) {
        sportsbookFragment.setViewModelFactory(viewModelFactoryProvider.get());
        sportsbookFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements SportsbookComponent.Factory {
        @Override
        public SportsbookComponent component(AppModule appModule) {
            // Rejects a null app component before any provider is set up.
            Preconditions.checkNotNull(appModule);
            return new SportsbookComponentFactory(appModule);
        }
    }
}
