/*
 * Each factory call builds one component that wires the web view feature, its fragment and its
 * info bottom sheet from a single AppModule. initialize sets up a chain of providers: a view model
 * provider over AppModule method references, then a one-entry map from class to provider, then a
 * ViewModelFactory made once from that map. The inject methods pass services straight from
 * AppModule into each target, or pass the shared factory.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.webview.WebViewFeature;
import com.alnonor.android.feature.webview.internalwebview.WebViewFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * Builds the web view feature's component from the app component.
 */
public final class ComponentBuilder implements WebViewFeatureComponent {
    public final AppModule appModule;
    public Provider<WebViewViewModel> webViewViewModelProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    private ComponentBuilder(AppModule appModule) {
        this.appModule = appModule;
        initialize();
    }

    public static WebViewFeatureComponent.Factory factory() {
        return new Factory();
    }

    private void initialize() {
        // Each method reference calls its AppModule accessor only when it is invoked, not while
        // this line runs.
        this.webViewViewModelProvider = ServiceControllerFactory.create(appModule::router, appModule::i18nService,
                appModule::userService, appModule::messageBroker, appModule::webViewService,
                appModule::locationService, appModule::configurationService);
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(WebViewViewModel.class, (Provider) webViewViewModelProvider)
                .build();
        // DoubleCheck keeps the first ViewModelFactory, so every fragment injected through this
        // component gets the same one.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModelMapProvider.get()));
    }

    @Override
    public void inject(WebViewFeature webViewFeature) {
        webViewFeature.setRouter(Preconditions.checkNotNull(appModule.router(), "Cannot return null from a non-@Nullable component method"));
        webViewFeature.setMessageBroker(Preconditions.checkNotNull(appModule.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        webViewFeature.setWebViewService(Preconditions.checkNotNull(appModule.webViewService(), "Cannot return null from a non-@Nullable component method"));
        webViewFeature.setConfigurationService(Preconditions.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(WebViewFragment webViewFragment) {
        webViewFragment.setViewModelFactory(viewModelFactoryProvider.get());
        // A new NavigationRouter is made on each injection, so no two fragments share one.
        webViewFragment.setInternalRouter(new NavigationRouter());
    }

    @Override
    public void inject(WebViewInfoBottomSheet webViewInfoBottomSheet) {
        webViewInfoBottomSheet.setI18nService(Preconditions.checkNotNull(appModule.i18nService(), "Cannot return null from a non-@Nullable component method"));
    }

    private static final class Factory implements WebViewFeatureComponent.Factory {
        @Override
        public WebViewFeatureComponent create(AppModule appModule) {
            // A null AppModule throws NullPointerException here, before any provider is set up.
            Preconditions.checkNotNull(appModule);
            return new ComponentBuilder(appModule);
        }
    }
}
