/*
 * Wires the login feature's dependencies by hand in the form of a Dagger component. The
 * constructor keeps the AppModule and calls initialize, which builds every provider. Module-backed
 * providers ask the AppModule again on each get(). The repository, ViewModelFactory and
 * FastLoginHelper providers are wrapped in DoubleCheck, so each component creates at most one of
 * each, on first use, while each view-model provider builds a new view model on every call. The
 * inject methods then push values into fragments and features through setters: each fragment gets
 * the shared ViewModelFactory and a new NavigationRouter, and the features get services read
 * straight from the module or from the shared providers.
 */
package unnamed;

import com.alnonor.core.services.router.Router;
import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.alnonor.android.feature.login.LogInFeature;
import com.alnonor.android.feature.login.auto.FastLoginHelper;
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment;
import com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel;
import com.alnonor.android.feature.login.multiState.MultiStateLogInFeature;
import com.alnonor.android.feature.login.multiState.MultiStateLogInFragment;
import com.alnonor.android.feature.login.multiState.MultiStateLogInViewModel;
import com.alnonor.android.feature.login.repo.LoginRepositoryImpl;
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment;
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment;
import com.alnonor.android.feature.login.secondStep.TwoStepLogInViewModel;
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment;
import com.alnonor.android.feature.login.secondStep.TwoStepErrorsViewModel;
import com.alnonor.core.services.authentication.AuthenticationService;
import com.alnonor.core.services.communication.CommunicationService;
import com.alnonor.core.services.configuration.ConfigurationService;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.messagebroker.MessageBroker;
import com.alnonor.core.services.webView.WebViewService;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

/**
 * All provider fields are assigned in initialize during construction, so any inject call made on a
 * constructed instance finds them set.
 */
public final class LoginComponent implements LoginInjector {
    public Provider<I18nService> i18nServiceProvider;
    /**
     * Despite its name, this supplies the Router from AppModule.router().
     */
    public Provider<Router> analyticsProvider;
    // LoginViewModel and LoginFragment stand nowhere: the password screen is the login screen.
    // public Provider<LoginViewModel> loginManagerProvider;
    public Provider<AuthenticationService> sessionProvider;
    public Provider<StorageService> storageServiceProvider;
    public Provider<WebViewService> webViewServiceProvider;
    public Provider<Application> applicationProvider;
    public Provider<CommunicationService> communicationServiceProvider;
    public Provider<ConfigurationService> configurationServiceProvider;
    /**
     * Wrapped in DoubleCheck, so every LogInPasswordViewModel from this component shares one
     * repository.
     */
    public Provider<LoginRepositoryImpl> loginRepositoryProvider;
    public Provider<LogInPasswordViewModel> logInPasswordViewModelProvider;
    // Registration's and forgot password's view models join when they come into the build.
    // public Provider<RegistrationViewModel> registrationViewModelProvider;
    public Provider<TwoStepLogInViewModel> twoStepLogInViewModelProvider;
    // public Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    public Provider<TermsConditionsViewModel> termsConditionsViewModelProvider;
    public Provider<TwoStepErrorsViewModel> twoStepErrorsViewModelProvider;
    public Provider<MultiStateLogInViewModel> multiStateLogInViewModelProvider;
    /**
     * Maps each view-model class to the provider that creates it; ViewModelFactory is built from
     * this map.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoryMapProvider;
    /**
     * One ViewModelFactory per component, shared by every fragment injected here.
     */
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<MessageBroker> messageBrokerProvider;
    /**
     * One FastLoginHelper per component; LogInFeature is injected from this provider, and the
     * provider is also handed to MultiStateLogInFeatureInjector.
     */
    public Provider<FastLoginHelper> fastLoginHelperProvider;
    /**
     * Read directly by injectLogInFeature and injectBiometricAuthenticator, which bypass the
     * provider fields.
     */
    public final AppModule module;

    /**
     * Creates components; each create call builds a new LoginComponent with its own singletons.
     */
    public static final class LoginComponentFactory implements LoginInjector.Factory {
        public LoginComponentFactory() {
        }

        @Override
        public LoginInjector create(AppModule appModule) {
            // Passing a null module throws NullPointerException here, before any provider exists.
            Preconditions.checkNotNull(appModule);
            return new LoginComponent(appModule);
        }
    }

    /**
     * Returns a new factory on each call, and the factory keeps no state.
     */
    public static LoginInjector.Factory builder() {
        return new LoginComponentFactory();
    }

    @Override
    public void inject(LogInFeature logInFeature) {
        injectLogInFeature(logInFeature);
    }

    @Override
    public void inject(TermsConditionsFragment termsConditionsFragment) {
        injectTermsConditionsFragment(termsConditionsFragment);
    }

    @Override
    public void inject(LogInPasswordFragment logInPasswordFragment) {
        injectLogInPasswordFragment(logInPasswordFragment);
    }

    /**
     * These view models get no member injection, so the calls do nothing.
     */
    // @Override
    // public void inject(RegistrationViewModel registrationViewModel) {
    // }

    @Override
    public void inject(TwoStepLogInViewModel twoStepLogInViewModel) {
    }

    // @Override
    // public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
    // }

    @Override
    public void inject(TooManyAttemptsFragment tooManyAttemptsFragment) {
        injectTooManyAttemptsFragment(tooManyAttemptsFragment);
    }

    @Override
    public void inject(TwoStepLoginFragment twoStepLoginFragment) {
        injectTwoStepLoginFragment(twoStepLoginFragment);
    }

    @Override
    public void inject(CodeExpiredFragment codeExpiredFragment) {
        injectCodeExpiredFragment(codeExpiredFragment);
    }

    @Override
    public void inject(BiometricAuthenticator biometricAuthenticator) {
        injectBiometricAuthenticator(biometricAuthenticator);
    }

    @Override
    public void inject(MultiStateLogInFeature multiStateLogInFeature) {
        // The injector is created on every call and receives providers rather than values, so the
        // services are resolved while injectMembers runs.
        MultiStateLogInFeatureInjector.create(this.analyticsProvider, this.storageServiceProvider, this.fastLoginHelperProvider, this.messageBrokerProvider)
                .injectMembers(multiStateLogInFeature);
    }

    @Override
    public void inject(MultiStateLogInFragment multiStateLogInFragment) {
        // The factory is the shared DoubleCheck instance, while the NavigationRouter is new for
        // each injection, so fragments never share a router.
        multiStateLogInFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        multiStateLogInFragment.setInternalRouter(new NavigationRouter());
    }

    // @Override
    // public void inject(LoginFragment loginFragment) {
    //     injectLoginFragment(loginFragment);
    // }

    /**
     * module is kept because the inject methods read the router and other values
     * straight from it.
     */
    public LoginComponent(AppModule appModule) {
        // The field is set before initialize runs, although initialize itself works only from the
        // parameter.
        this.module = appModule;
        initialize(appModule);
    }

    /**
     * Each Provider class calls the matching AppModule method on every get() and keeps nothing
     * between calls. The value goes through Preconditions.checkNotNull with the non-null message.
     */
    public static class ProviderI18nService implements Provider<I18nService> {
        public final AppModule module;

        public ProviderI18nService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public I18nService get() {
            // If AppModule returns null, get() throws NullPointerException with this message, so
            // the failure shows up at use and not when the component is built.
            return Preconditions.checkNotNull(this.module.i18nService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderRouter implements Provider<Router> {
        public final AppModule module;

        public ProviderRouter(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public Router get() {
            return Preconditions.checkNotNull(this.module.router(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderAuthenticationService implements Provider<AuthenticationService> {
        public final AppModule module;

        public ProviderAuthenticationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public AuthenticationService get() {
            return Preconditions.checkNotNull(this.module.authenticationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderStorageService implements Provider<StorageService> {
        public final AppModule module;

        public ProviderStorageService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public StorageService get() {
            return Preconditions.checkNotNull(this.module.storageService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderWebViewService implements Provider<WebViewService> {
        public final AppModule module;

        public ProviderWebViewService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public WebViewService get() {
            return Preconditions.checkNotNull(this.module.webViewService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderApplication implements Provider<Application> {
        public final AppModule module;

        public ProviderApplication(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(this.module.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderCommunicationService implements Provider<CommunicationService> {
        public final AppModule module;

        public ProviderCommunicationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public CommunicationService get() {
            return Preconditions.checkNotNull(this.module.communicationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderConfigurationService implements Provider<ConfigurationService> {
        public final AppModule module;

        public ProviderConfigurationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public ConfigurationService get() {
            return Preconditions.checkNotNull(this.module.configurationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderMessageBroker implements Provider<MessageBroker> {
        public final AppModule module;

        public ProviderMessageBroker(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public MessageBroker get() {
            return Preconditions.checkNotNull(this.module.messageBroker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The order matters in only a few places. Lambdas read fields when get() runs, but the
     * MapProviderFactory builder and the DoubleCheck wrappers capture provider objects at the
     * moment they are built, so each view-model provider field must be assigned before the map is
     * built.
     */
    private void initialize(AppModule appModule) {
        this.i18nServiceProvider = new ProviderI18nService(appModule);
        ProviderRouter providerRouter = new ProviderRouter(appModule);
        this.analyticsProvider = providerRouter;
        // Built from the I18nService and Router providers. The field name aside, this is the
        // LoginViewModel provider.
        // this.loginManagerProvider = LoginViewModelFactory.create(this.i18nServiceProvider, providerRouter);
        ProviderAuthenticationService providerAuthenticationService = new ProviderAuthenticationService(appModule);
        this.sessionProvider = providerAuthenticationService;
        this.storageServiceProvider = new ProviderStorageService(appModule);
        this.webViewServiceProvider = new ProviderWebViewService(appModule);
        this.applicationProvider = new ProviderApplication(appModule);
        ProviderCommunicationService providerCommunicationService = new ProviderCommunicationService(appModule);
        this.communicationServiceProvider = providerCommunicationService;
        ProviderConfigurationService providerConfigurationService = new ProviderConfigurationService(appModule);
        this.configurationServiceProvider = providerConfigurationService;
        // The repository, ViewModelFactory and FastLoginHelper providers are wrapped with DoubleCheck.provider.
        // The individual view-model providers are not.
        this.loginRepositoryProvider = DoubleCheck.provider(() -> new LoginRepositoryImpl(providerCommunicationService.get(), providerConfigurationService.get()));
        // Every get() builds a new view model from eight dependencies; only the repository among
        // them is shared across calls.
        this.logInPasswordViewModelProvider = () -> new LogInPasswordViewModel(this.sessionProvider.get(), this.i18nServiceProvider.get(), this.storageServiceProvider.get(), this.analyticsProvider.get(), this.webViewServiceProvider.get(), this.applicationProvider.get(), this.loginRepositoryProvider.get(), this.configurationServiceProvider.get());
        // this.registrationViewModelProvider = RegistrationViewModelFactory.create(this.i18nServiceProvider, this.analyticsProvider);
        this.twoStepLogInViewModelProvider = () -> new TwoStepLogInViewModel(this.i18nServiceProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get(), this.storageServiceProvider.get());
        // this.forgotPasswordViewModelProvider = ForgotPasswordViewModelFactory.create(this.i18nServiceProvider, this.sessionProvider, this.analyticsProvider, this.webViewServiceProvider, this.configurationServiceProvider);
        this.termsConditionsViewModelProvider = () -> new TermsConditionsViewModel(this.i18nServiceProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get(), this.webViewServiceProvider.get(), this.configurationServiceProvider.get());
        // Like the other view-model providers, this builds a fresh instance on every get().
        this.twoStepErrorsViewModelProvider = () -> new TwoStepErrorsViewModel(this.i18nServiceProvider.get(), this.sessionProvider.get(), this.analyticsProvider.get());
        // Picking a state boots through the boot the app's bundled config asks for.
        this.multiStateLogInViewModelProvider = () -> new MultiStateLogInViewModel(this.i18nServiceProvider.get(), this.analyticsProvider.get(), ConfigDefaultsKt.getBootstrapService(this.applicationProvider.get()), this.storageServiceProvider.get());
        // builder(5) matches the five put calls. The raw Provider casts make each typed provider
        // fit the map's Provider<ViewModel> values, and the map holds providers, so view models
        // are created only when the factory asks for one.
        this.viewModelFactoryMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5)
                // .put(LoginViewModel.class, this.loginManagerProvider)
                .put(LogInPasswordViewModel.class, (Provider) this.logInPasswordViewModelProvider)
                // .put(RegistrationViewModel.class, this.registrationViewModelProvider)
                .put(TwoStepLogInViewModel.class, (Provider) this.twoStepLogInViewModelProvider)
                // .put(ForgotPasswordViewModel.class, this.forgotPasswordViewModelProvider)
                .put(TermsConditionsViewModel.class, (Provider) this.termsConditionsViewModelProvider)
                .put(TwoStepErrorsViewModel.class, (Provider) this.twoStepErrorsViewModelProvider)
                .put(MultiStateLogInViewModel.class, (Provider) this.multiStateLogInViewModelProvider)
                .build();
        // The map is fetched once, when the first fragment asks for a factory, and the same
        // factory is returned after that.
        this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(this.viewModelFactoryMapProvider.get()));
        ProviderMessageBroker providerMessageBroker = new ProviderMessageBroker(appModule);
        this.messageBrokerProvider = providerMessageBroker;
        // Captures the local providerMessageBroker and the other provider fields; the helper is
        // built on first get() and reused after that.
        this.fastLoginHelperProvider = DoubleCheck.provider(() -> new FastLoginHelper(this.sessionProvider.get(), this.storageServiceProvider.get(), this.configurationServiceProvider.get(), providerMessageBroker.get(), this.analyticsProvider.get()));
    }

    private CodeExpiredFragment injectCodeExpiredFragment(CodeExpiredFragment codeExpiredFragment) {
        // Every fragment inject method follows the same pattern: the shared factory plus a new
        // NavigationRouter, applied to the instance it is given and then returned.
        codeExpiredFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        codeExpiredFragment.setInternalRouter(new NavigationRouter());
        return codeExpiredFragment;
    }

    private LogInFeature injectLogInFeature(LogInFeature logInFeature) {
        // Router and StorageService come from the module on each injection and are not cached; a
        // null from the module throws NullPointerException here.
        logInFeature.setRouter(Preconditions.checkNotNull(this.module.router(), "Cannot return null from a non-@Nullable component method"));
        logInFeature.setStorageService(Preconditions.checkNotNull(this.module.storageService(), "Cannot return null from a non-@Nullable component method"));
        // The helper comes from the DoubleCheck provider, so repeated injections within one
        // component receive the same helper.
        logInFeature.setFastLoginHelper(this.fastLoginHelperProvider.get());
        return logInFeature;
    }

    private LogInPasswordFragment injectLogInPasswordFragment(LogInPasswordFragment logInPasswordFragment) {
        logInPasswordFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        logInPasswordFragment.setInternalRouter(new NavigationRouter());
        return logInPasswordFragment;
    }

    private TermsConditionsFragment injectTermsConditionsFragment(TermsConditionsFragment termsConditionsFragment) {
        termsConditionsFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        termsConditionsFragment.setInternalRouter(new NavigationRouter());
        return termsConditionsFragment;
    }

    private TooManyAttemptsFragment injectTooManyAttemptsFragment(TooManyAttemptsFragment tooManyAttemptsFragment) {
        tooManyAttemptsFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        tooManyAttemptsFragment.setInternalRouter(new NavigationRouter());
        return tooManyAttemptsFragment;
    }

    private TwoStepLoginFragment injectTwoStepLoginFragment(TwoStepLoginFragment twoStepLoginFragment) {
        twoStepLoginFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
        twoStepLoginFragment.setInternalRouter(new NavigationRouter());
        return twoStepLoginFragment;
    }

    private BiometricAuthenticator injectBiometricAuthenticator(BiometricAuthenticator biometricAuthenticator) {
        // Both values come straight from the module, with no provider in between, and a null from
        // either throws NullPointerException.
        biometricAuthenticator.setMessageBroker(Preconditions.checkNotNull(this.module.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        biometricAuthenticator.setI18nService(Preconditions.checkNotNull(this.module.i18nService(), "Cannot return null from a non-@Nullable component method"));
        return biometricAuthenticator;
    }

    // private LoginFragment injectLoginFragment(LoginFragment loginFragment) {
    //     loginFragment.setViewModelFactory(this.viewModelFactoryProvider.get());
    //     loginFragment.setInternalRouter(new NavigationRouter());
    //     return loginFragment;
    // }
}
