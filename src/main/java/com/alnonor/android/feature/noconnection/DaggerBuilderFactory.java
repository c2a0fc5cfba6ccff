/*
 * Implements NoConnectionComponent over an AppModule. get() returns a Factory whose build rejects
 * a null module and constructs the component, and the constructor wires the providers through
 * initialize(). The only view model entry maps NoConnectionViewModel to a provider that builds one
 * with the app's i18n service. The fragment gets a ViewModelFactory over that map and a new
 * NavigationRouter, and the feature gets the app's router, message broker and communication
 * service.
 */
package com.alnonor.android.feature.noconnection;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.noconnection.view.NoConnectionFragment;
import com.alnonor.android.feature.noconnection.view.NoConnectionViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import unnamed.AppModule;
import unnamed.NavigationRouter;
import unnamed.ViewModelFactory;

/**
 * Builds the no-connection feature's component from the app component.
 */
public final class DaggerBuilderFactory implements NoConnectionComponent {
    public final AppModule appModule;
    public Provider<NoConnectionViewModel> noConnectionViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private DaggerBuilderFactory(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static NoConnectionComponent.Factory get() {
        return new Factory();
    }

    private void initialize() {
        // Unscoped: each get() builds a new view model.
        this.noConnectionViewModelProvider = () -> new NoConnectionViewModel(appModule.i18nService());
        // builder(1) sizes the map for its single entry; the raw Provider cast lets the typed
        // provider sit among Provider<ViewModel> values.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(NoConnectionViewModel.class, (Provider) noConnectionViewModelProvider)
                .build();
        // DoubleCheck makes the factory lazy and single per component, so the map is first read on
        // the first fragment injection.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(NoConnectionFeature noConnectionFeature) {
        // A null dependency fails here, at injection, with this message.
        noConnectionFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        noConnectionFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        noConnectionFeature.setCommunicationService(Preconditions.checkNotNull(appModule.communicationService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(NoConnectionFragment noConnectionFragment) {
        noConnectionFragment.setViewModelFactory(viewModelFactoryProvider.get());
        noConnectionFragment.setInternalRouter(new NavigationRouter());
    }

    private static final class Factory implements NoConnectionComponent.Factory {
        @Override
        public NoConnectionComponent build(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return new DaggerBuilderFactory(appModule);
        }
    }
}
