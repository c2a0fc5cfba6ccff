package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.webView.WebViewService;

/**
 * Builds an InternalWebViewModel from seven providers. Each get() creates a new instance and never
 * caches it.
 */
public final class ServiceControllerFactory implements Provider<InternalWebViewModel> {
	/**
	 * Despite its name, this supplies the Router.
	 */
	public final Provider2<Router> configProvider;

	public final Provider2<I18nService> i18nServiceProvider;

	public final Provider2<UserService> userServiceProvider;

	public final Provider2<MessageBroker> messageBrokerProvider;

	public final Provider2<WebViewService> webViewServiceProvider;

	public final Provider2<LocationService> locationServiceProvider;

	public final Provider2<ConfigurationService> configurationServiceProvider;

	public ServiceControllerFactory(
			Provider2<Router> configProvider,
			Provider2<I18nService> i18nServiceProvider,
			Provider2<UserService> userServiceProvider,
			Provider2<MessageBroker> messageBrokerProvider,
			Provider2<WebViewService> webViewServiceProvider,
			Provider2<LocationService> locationServiceProvider,
			Provider2<ConfigurationService> configurationServiceProvider) {
		this.configProvider = configProvider;
		this.i18nServiceProvider = i18nServiceProvider;
		this.userServiceProvider = userServiceProvider;
		this.messageBrokerProvider = messageBrokerProvider;
		this.webViewServiceProvider = webViewServiceProvider;
		this.locationServiceProvider = locationServiceProvider;
		this.configurationServiceProvider = configurationServiceProvider;
	}

	/**
	 * Static equivalent of the constructor, taking the same providers in the same order.
	 */
	public static ServiceControllerFactory create(
			Provider2<Router> configProvider,
			Provider2<I18nService> i18nServiceProvider,
			Provider2<UserService> userServiceProvider,
			Provider2<MessageBroker> messageBrokerProvider,
			Provider2<WebViewService> webViewServiceProvider,
			Provider2<LocationService> locationServiceProvider,
			Provider2<ConfigurationService> configurationServiceProvider) {
		return new ServiceControllerFactory(configProvider, i18nServiceProvider, userServiceProvider, messageBrokerProvider, webViewServiceProvider, locationServiceProvider, configurationServiceProvider);
	}

	/**
	 * Static so a model can be built from already-resolved services without any providers.
	 */
	public static InternalWebViewModel provideInstance(
			Router router, I18nService i18nService, UserService userService,
			MessageBroker messageBroker, WebViewService webViewService, LocationService locationService,
			ConfigurationService configurationService) {
		return new InternalWebViewModel(router, i18nService, userService, messageBroker, webViewService, locationService, configurationService);
	}

	@Override
	public InternalWebViewModel get() {
		// Every call asks each provider again, in the order the constructor expects. Swapping two
		// same-typed arguments would not be caught at compile time.
		return provideInstance(configProvider.get(), i18nServiceProvider.get(),
				userServiceProvider.get(), messageBrokerProvider.get(),
				webViewServiceProvider.get(), locationServiceProvider.get(),
				configurationServiceProvider.get());
	}
}
