/*
 * Wires the quick bet feature and its dialog. The feature gets the app's router and message
 * broker, each null-checked, while the dialog gets only a view model factory and no internal
 * router. The factory is memoized and wraps a one-entry map whose provider builds a new
 * QuickBetDialogViewModel from five app module services on each request. Create it through
 * factory().create(appModule), which rejects a null module.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.quickbet.QuickBetDialog;
import com.alnonor.android.feature.quickbet.QuickBetDialogViewModel;
import com.alnonor.android.feature.quickbet.QuickBetFeature;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the quick bet feature's component from the app component.
 */
public final class DaggerQuickBetComponent implements QuickBetComponent {
    private final AppModule appModule;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerQuickBetComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static QuickBetComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // The view model provider lives only inside the map, not in a field, so nothing else in
        // the component can reach it; its five services are read each time it runs.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(QuickBetDialogViewModel.class, () -> new QuickBetDialogViewModel(
                        appModule.i18nService(),
                        appModule.router(),
                        appModule.userService(),
                        appModule.authorizationService(),
                        appModule.configurationService()))
                .build();
        // Built on the first get() and reused, so repeated dialog injections share one factory.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(QuickBetFeature quickBetFeature) {
        quickBetFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        quickBetFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(QuickBetDialog quickBetDialog) {
        quickBetDialog.setViewModelFactory(viewModelFactoryProvider.get());
    }

    private static final class Factory implements QuickBetComponent.Factory {
        @Override
        public QuickBetComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerQuickBetComponent(appModule);
        }
    }
}
