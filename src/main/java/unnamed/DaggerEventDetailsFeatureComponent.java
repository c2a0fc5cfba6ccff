/*
 * Wires the event details screen into the app: the feature object gets the app's router, and each
 * fragment gets a view model factory plus a new navigation router. Create the component through
 * factory().create(appModule), which rejects a null module and then lets initialize() set up the
 * providers once. The factory wraps a one-entry map whose provider builds an EventDetailsViewModel
 * from the i18n, configuration and web view services.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.eventdetails.EventDetailsFeature;
import com.alnonor.android.feature.eventdetails.EventDetailsFragment;
import com.alnonor.android.feature.eventdetails.EventDetailsViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the event details feature's component from the app component.
 */
public final class DaggerEventDetailsFeatureComponent implements EventDetailsFeatureComponent {
    public final AppModule appModule;
    public Provider<EventDetailsViewModel> eventDetailsViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerEventDetailsFeatureComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static EventDetailsFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Nothing is memoized here, so every get() constructs a new view model.
        this.eventDetailsViewModelProvider = () -> new EventDetailsViewModel(appModule.i18nService(),
                appModule.configurationService(), appModule.webViewService());
        // put reads the provider field above right away, so that assignment must come first; the
        // raw cast lets the typed provider sit in a map of Provider<ViewModel>.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(EventDetailsViewModel.class, (Provider) eventDetailsViewModelProvider)
                .build();
        // DoubleCheck builds the factory on the first get() and returns that same one afterwards,
        // so all fragments injected here share it.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(EventDetailsFeature eventDetailsFeature) {
        eventDetailsFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(EventDetailsFragment eventDetailsFragment) {
        eventDetailsFragment.setViewModelFactory(viewModelFactoryProvider.get());
        eventDetailsFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements EventDetailsFeatureComponent.Factory {
        @Override
        public EventDetailsFeatureComponent create(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerEventDetailsFeatureComponent(appModule);
        }
    }
}
