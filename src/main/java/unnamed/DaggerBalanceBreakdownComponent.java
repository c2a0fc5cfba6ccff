/*
 * Wires the balance breakdown feature and its dialog fragment from one AppModule. initialize puts
 * a view model provider into a one-entry map, which a single cached ViewModelFactory wraps. The
 * feature gets only the router, and the dialog gets the factory.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.balance.BalanceBreakdownFeature;
import com.alnonor.android.feature.balance.view.BalanceBreakdownDialogFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the balance breakdown feature's component from the app component.
 */
public final class DaggerBalanceBreakdownComponent implements BalanceBreakdownComponent {
    public final AppModule appModule;
    public Provider<BalanceBreakdownViewModel> balanceBreakdownViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerBalanceBreakdownComponent(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static BalanceBreakdownComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // A plain lambda with no caching: each get() builds a new BalanceBreakdownViewModel and
        // fetches its five services from appModule at that moment.
        this.balanceBreakdownViewModelProvider = () -> new BalanceBreakdownViewModel(appModule.router(), appModule.configurationService(),
                appModule.userService(), appModule.i18nService(), appModule.messageBroker());
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(BalanceBreakdownViewModel.class, (Provider) balanceBreakdownViewModelProvider)
                .build();
        // DoubleCheck caches this factory, so each dialog injected through this component receives
        // the same factory and, with it, the same provider map.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(BalanceBreakdownFeature balanceBreakdownFeature) {
        // The check throws NullPointerException with this message if the app component returns no
        // router.
        balanceBreakdownFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(BalanceBreakdownDialogFragment balanceBreakdownDialogFragment) {
        balanceBreakdownDialogFragment.setViewModelFactory(viewModelFactoryProvider.get());
    }

    private static final class Factory implements BalanceBreakdownComponent.Factory {
        @Override
        public BalanceBreakdownComponent create(AppModule appModule) {
            // A null AppModule is rejected before any provider exists.
            Preconditions.checkNotNull(appModule);
            return new DaggerBalanceBreakdownComponent(appModule);
        }
    }
}
