/*
 * Creates a WebViewViewModel from seven services supplied by providers. The constructor and create
 * only store the providers. get resolves every provider at call time and hands the results to
 * provideInstance, which calls the model's constructor in the same parameter order. Because
 * provideInstance is static, a model can also be built from services already at hand.
 */
package unnamed;

import com.alnonor.core.services.router.Router;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.webView.WebViewService;
import com.alnonor.core.services.configuration.ConfigurationService;
import com.alnonor.core.services.location.LocationService;
import com.alnonor.core.services.messagebroker.MessageBroker;
import com.alnonor.core.services.user.UserService;

import javax.inject.Provider;

/**
 * Builds a WebViewViewModel from seven providers. Each get() creates a new instance and never
 * caches it.
 */
public final class ServiceControllerFactory implements Provider<WebViewViewModel> {
	/**
	 * Supplies the Router that is passed first to the model.
	 */
	public final Provider<Router> configProvider;

	public final Provider<I18nService> i18nServiceProvider;

	public final Provider<UserService> userServiceProvider;

	public final Provider<MessageBroker> messageBrokerProvider;

	public final Provider<WebViewService> webViewServiceProvider;

	public final Provider<LocationService> locationServiceProvider;

	public final Provider<ConfigurationService> configurationServiceProvider;

	/**
	 * Stores the providers without calling them, so building this factory creates no services.
	 */
	public ServiceControllerFactory(
			Provider<Router> configProvider,
			Provider<I18nService> i18nServiceProvider,
			Provider<UserService> userServiceProvider,
			Provider<MessageBroker> messageBrokerProvider,
			Provider<WebViewService> webViewServiceProvider,
			Provider<LocationService> locationServiceProvider,
			Provider<ConfigurationService> configurationServiceProvider) {
		this.configProvider = configProvider;
		this.i18nServiceProvider = i18nServiceProvider;
		this.userServiceProvider = userServiceProvider;
		this.messageBrokerProvider = messageBrokerProvider;
		this.webViewServiceProvider = webViewServiceProvider;
		this.locationServiceProvider = locationServiceProvider;
		this.configurationServiceProvider = configurationServiceProvider;
	}

	/**
	 * Static equivalent of the constructor, with the same parameter order.
	 */
	public static ServiceControllerFactory create(
			Provider<Router> configProvider,
			Provider<I18nService> i18nServiceProvider,
			Provider<UserService> userServiceProvider,
			Provider<MessageBroker> messageBrokerProvider,
			Provider<WebViewService> webViewServiceProvider,
			Provider<LocationService> locationServiceProvider,
			Provider<ConfigurationService> configurationServiceProvider) {
		return new ServiceControllerFactory(configProvider, i18nServiceProvider, userServiceProvider, messageBrokerProvider, webViewServiceProvider, locationServiceProvider, configurationServiceProvider);
	}

	/**
	 * Takes resolved services rather than providers, so it neither caches anything nor calls get.
	 */
	public static WebViewViewModel provideInstance(
			Router router, I18nService i18nService, UserService userService,
			MessageBroker messageBroker, WebViewService webViewService, LocationService locationService,
			ConfigurationService configurationService) {
		return new WebViewViewModel(router, i18nService, userService, messageBroker, webViewService, locationService, configurationService);
	}

	@Override
	public WebViewViewModel get() {
		// Arguments are evaluated left to right, so the providers are called in declaration order,
		// each once per get(). If one throws, the later ones are not called and no model is built.
		return provideInstance(configProvider.get(), i18nServiceProvider.get(),
				userServiceProvider.get(), messageBrokerProvider.get(),
				webViewServiceProvider.get(), locationServiceProvider.get(),
				configurationServiceProvider.get());
	}
}
