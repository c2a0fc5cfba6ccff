package unnamed;

import com.alnonor.core.services.router.Router;
import android.app.Application;

import com.alnonor.android.feature.login.LogInFeature;
import com.alnonor.android.feature.login.auto.FastLoginHelper;
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment;
import com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel;
import com.alnonor.android.feature.login.repo.LoginRepositoryImpl;
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment;
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment;
import com.alnonor.android.feature.login.secondStep.TwoStepLogInViewModel;
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.webView.WebViewService;

import java.util.Map;

/**
 * Builds the login feature's object graph from one AppModule. Providers are wired once in
 * initialize, and the inject methods then set members on each target.
 */
public final class LoginComponent implements LoginInjector {
    /**
     * Some field names differ from what they hold: analyticsProvider holds the Router provider,
     * loginManagerProvider holds LoginViewModel and sessionProvider holds AuthenticationService.
     */
    public wj5<I18nService> i18nServiceProvider;
    public wj5<Router> analyticsProvider;
    public wj5<LoginViewModel> loginManagerProvider;
    public wj5<AuthenticationService> sessionProvider;
    public wj5<StorageService> storageServiceProvider;
    public wj5<WebViewService> webViewServiceProvider;
    public wj5<Application> applicationProvider;
    public wj5<CommunicationService> communicationServiceProvider;
    public wj5<ConfigurationService> configurationServiceProvider;
    public wj5<LoginRepositoryImpl> loginRepositoryProvider;
    public wj5<LogInPasswordViewModel> logInPasswordViewModelProvider;
    public wj5<RegistrationViewModel> registrationViewModelProvider;
    public wj5<TwoStepLogInViewModel> twoStepLogInViewModelProvider;
    public wj5<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    public wj5<Map<Class<? extends tn>, wj5<tn>>> viewModelFactoryMapProvider;
    public wj5<ViewModelFactory> viewModelFactoryProvider;
    public wj5<MessageBroker> messageBrokerProvider;
    public wj5<FastLoginHelper> fastLoginHelperProvider;
    public final AppModule module;

    public static final class LoginComponentFactory implements LoginInjector.Factory {
        public LoginComponentFactory() {
        }

        @Override
        public LoginInjector create(AppModule appModule) {
            bu4.a(appModule);
            return new LoginComponent(appModule);
        }
    }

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
     * These three view models get no member injection, so the calls do nothing.
     */
    @Override
    public void inject(RegistrationViewModel registrationViewModel) {
    }

    @Override
    public void inject(TwoStepLogInViewModel twoStepLogInViewModel) {
    }

    @Override
    public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
    }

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
    public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
    }

    /**
     * module is kept because the inject methods read fragmentService, router and other values
     * straight from it.
     */
    public LoginComponent(AppModule appModule) {
        this.module = appModule;
        initialize(appModule);
    }

    /**
     * Each Provider class calls the matching AppModule method on every get() and keeps nothing
     * between calls. The value goes through bu4.a with the non-null message.
     */
    public static class ProviderI18nService implements wj5<I18nService> {
        public final AppModule module;

        public ProviderI18nService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public I18nService get() {
            return bu4.a(this.module.i18nService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderRouter implements wj5<Router> {
        public final AppModule module;

        public ProviderRouter(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public Router get() {
            return bu4.a(this.module.router(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderAuthenticationService implements wj5<AuthenticationService> {
        public final AppModule module;

        public ProviderAuthenticationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public AuthenticationService get() {
            return bu4.a(this.module.authenticationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderStorageService implements wj5<StorageService> {
        public final AppModule module;

        public ProviderStorageService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public StorageService get() {
            return bu4.a(this.module.storageService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderWebViewService implements wj5<WebViewService> {
        public final AppModule module;

        public ProviderWebViewService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public WebViewService get() {
            return bu4.a(this.module.webViewService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderApplication implements wj5<Application> {
        public final AppModule module;

        public ProviderApplication(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public Application get() {
            return bu4.a(this.module.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderCommunicationService implements wj5<CommunicationService> {
        public final AppModule module;

        public ProviderCommunicationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public CommunicationService get() {
            return bu4.a(this.module.communicationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderConfigurationService implements wj5<ConfigurationService> {
        public final AppModule module;

        public ProviderConfigurationService(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public ConfigurationService get() {
            return bu4.a(this.module.configurationService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class ProviderMessageBroker implements wj5<MessageBroker> {
        public final AppModule module;

        public ProviderMessageBroker(AppModule appModule) {
            this.module = appModule;
        }

        @Override
        public MessageBroker get() {
            return bu4.a(this.module.messageBroker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Order matters: each factory reads provider fields assigned above it, and moving a line
     * earlier would pass it a null provider. For example, logInPasswordViewModelProvider needs
     * sessionProvider, storageServiceProvider and loginRepositoryProvider to be set first.
     */
    private void initialize(AppModule appModule) {
        this.i18nServiceProvider = new ProviderI18nService(appModule);
        ProviderRouter providerRouter = new ProviderRouter(appModule);
        this.analyticsProvider = providerRouter;
        // Built from the I18nService and Router providers. The field name aside, this is the
        // LoginViewModel provider.
        this.loginManagerProvider = LoginViewModelFactory.create(this.i18nServiceProvider, providerRouter);
        ProviderAuthenticationService providerAuthenticationService = new ProviderAuthenticationService(appModule);
        this.sessionProvider = providerAuthenticationService;
        this.storageServiceProvider = new ProviderStorageService(appModule);
        this.webViewServiceProvider = new ProviderWebViewService(appModule);
        this.applicationProvider = new ProviderApplication(appModule);
        ProviderCommunicationService providerCommunicationService = new ProviderCommunicationService(appModule);
        this.communicationServiceProvider = providerCommunicationService;
        ProviderConfigurationService providerConfigurationService = new ProviderConfigurationService(appModule);
        this.configurationServiceProvider = providerConfigurationService;
        // The repository, ViewModelFactory and FastLoginHelper providers are wrapped with st4.b.
        // The individual view-model providers are not.
        this.loginRepositoryProvider = st4.b(LoginRepositoryImplFactory.create(providerCommunicationService, providerConfigurationService));
        this.logInPasswordViewModelProvider = LogInPasswordViewModelFactory.create(this.sessionProvider, this.i18nServiceProvider, this.storageServiceProvider, this.analyticsProvider, this.webViewServiceProvider, this.applicationProvider, this.loginRepositoryProvider, this.configurationServiceProvider);
        this.registrationViewModelProvider = RegistrationViewModelFactory.create(this.i18nServiceProvider, this.analyticsProvider);
        this.twoStepLogInViewModelProvider = TwoStepLogInViewModelFactory.create(this.i18nServiceProvider, this.sessionProvider, this.analyticsProvider, this.storageServiceProvider);
        this.forgotPasswordViewModelProvider = ForgotPasswordViewModelFactory.create(this.i18nServiceProvider, this.sessionProvider, this.analyticsProvider, this.webViewServiceProvider, this.configurationServiceProvider);
        // Keys are the view-model classes, and the 5 equals the number of entries added. A new
        // view model needs a provider above and an entry here.
        this.viewModelFactoryMapProvider = zt4.a(5)
                .a(LoginViewModel.class, this.loginManagerProvider)
                .a(LogInPasswordViewModel.class, this.logInPasswordViewModelProvider)
                .a(RegistrationViewModel.class, this.registrationViewModelProvider)
                .a(TwoStepLogInViewModel.class, this.twoStepLogInViewModelProvider)
                .a(ForgotPasswordViewModel.class, this.forgotPasswordViewModelProvider)
                .a();
        // Reads viewModelFactoryMapProvider, so it must come after the map is assigned.
        this.viewModelFactoryProvider = st4.b(EventBusFactory.create(this.viewModelFactoryMapProvider));
        ProviderMessageBroker providerMessageBroker = new ProviderMessageBroker(appModule);
        this.messageBrokerProvider = providerMessageBroker;
        // Receives the MessageBroker provider created just above through the local variable, along
        // with the session, storage, configuration and router providers.
        this.fastLoginHelperProvider = st4.b(FastLoginHelperFactory.create(this.sessionProvider, this.storageServiceProvider, this.configurationServiceProvider, providerMessageBroker, this.analyticsProvider));
    }

    /**
     * Each fragment injector sets the shared ViewModelFactory and a FragmentService that is
     * fetched from the module at injection time, not through a provider field.
     */
    private CodeExpiredFragment injectCodeExpiredFragment(CodeExpiredFragment codeExpiredFragment) {
        FragmentInjector.injectViewModelFactory(codeExpiredFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(codeExpiredFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return codeExpiredFragment;
    }

    private LogInFeature injectLogInFeature(LogInFeature logInFeature) {
        // Router and StorageService come straight from the module here rather than through
        // analyticsProvider or storageServiceProvider. FastLoginHelper comes from its provider.
        LogInFeatureInjector.injectRouter(logInFeature, bu4.a(this.module.router(), "Cannot return null from a non-@Nullable component method"));
        LogInFeatureInjector.injectStorageService(logInFeature, bu4.a(this.module.storageService(), "Cannot return null from a non-@Nullable component method"));
        LogInFeatureInjector.injectFastLoginHelper(logInFeature, this.fastLoginHelperProvider.get());
        return logInFeature;
    }

    private LogInPasswordFragment injectLogInPasswordFragment(LogInPasswordFragment logInPasswordFragment) {
        FragmentInjector.injectViewModelFactory(logInPasswordFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(logInPasswordFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return logInPasswordFragment;
    }

    private TermsConditionsFragment injectTermsConditionsFragment(TermsConditionsFragment termsConditionsFragment) {
        FragmentInjector.injectViewModelFactory(termsConditionsFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(termsConditionsFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return termsConditionsFragment;
    }

    private TooManyAttemptsFragment injectTooManyAttemptsFragment(TooManyAttemptsFragment tooManyAttemptsFragment) {
        FragmentInjector.injectViewModelFactory(tooManyAttemptsFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(tooManyAttemptsFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return tooManyAttemptsFragment;
    }

    private TwoStepLoginFragment injectTwoStepLoginFragment(TwoStepLoginFragment twoStepLoginFragment) {
        FragmentInjector.injectViewModelFactory(twoStepLoginFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(twoStepLoginFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return twoStepLoginFragment;
    }

    private BiometricAuthenticator injectBiometricAuthenticator(BiometricAuthenticator biometricAuthenticator) {
        // Both values are taken directly from the module on each injection.
        BiometricAuthenticatorInjector.injectMessageBroker(biometricAuthenticator, bu4.a(this.module.messageBroker(), "Cannot return null from a non-@Nullable component method"));
        BiometricAuthenticatorInjector.injectI18nService(biometricAuthenticator, bu4.a(this.module.i18nService(), "Cannot return null from a non-@Nullable component method"));
        return biometricAuthenticator;
    }

    private LoginFragment injectLoginFragment(LoginFragment loginFragment) {
        FragmentInjector.injectViewModelFactory(loginFragment, this.viewModelFactoryProvider.get());
        FragmentInjector.injectFragmentService(loginFragment, bu4.a(this.module.fragmentService(), "Cannot return null from a non-@Nullable component method"));
        return loginFragment;
    }
}
