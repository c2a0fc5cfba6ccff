/*
 * Wires services from an AppModule into a feature object, a dialog and a block-location fragment.
 * initialize builds the provider graph once per component, and some providers are wrapped in
 * DoubleCheck2. The inject methods take values from those providers or straight from the AppModule
 * and hand them to member injectors. Each module result is passed through
 * Preconditions2.checkNotNull along the way.
 */
package unnamed;

import android.app.Application;

import com.alnonor.android.feature.velvetec.VelveTecFeature;
import com.alnonor.android.feature.velvetec.blockLocation.BlockLocationFragment;
import com.alnonor.android.feature.velvetec.geoInvalidator.ConnectivityService;
import com.alnonor.android.feature.velvetec.geoInvalidator.VelveTecInvalidator;
import com.alnonor.core.services.i18n.I18nService;
import com.alnonor.core.services.webView.WebViewService;

import java.util.Map;

public final class VelveTecComponent implements VelveTecComponent2 {

	/**
	 * Kept for the inject methods, which read most services straight from the module on each
	 * injection rather than through a provider.
	 */
	public final AppModule appModule;
	public Provider2<CommunicationService> communicationServiceProvider;
	public Provider2<ConfigurationService> configurationServiceProvider;
	public Provider2<AnalyticsService> analyticsServiceProvider;
	public Provider2<Application> applicationProvider;
	public Provider2<ConnectivityService> connectivityServiceProvider;
	public Provider2<WebViewService> webViewServiceProvider;
	public Provider2<VelveTecInvalidator> velveTecInvalidatorProvider;
	public Provider2<I18nService> i18nServiceProvider;
	public Provider2<FragmentFactory> fragmentFactoryProvider;
	public Provider2<LocationService2> locationServiceProvider;
	public Provider2<LocationSettingsNavigator> locationSettingsNavigatorProvider;
	/**
	 * Maps each binding class to the provider that creates it; initialize builds it with exactly
	 * two entries.
	 */
	public Provider2<Map<Class<? extends ServiceBinding>, Provider2<ServiceBinding>>>
			serviceBindingsProvider;
	public Provider2<ViewModelFactory> viewModelFactoryProvider;

	/**
	 * Builds the provider graph right away; the providers defined in this class call the AppModule
	 * only inside get(), so these adapters ask the module for nothing during construction.
	 */
	public VelveTecComponent(AppModule appModuleParam) {
		this.appModule = appModuleParam;
		initialize(appModuleParam);
	}

	/**
	 * Each create call on the returned Builder makes a new component with its own providers, so
	 * nothing is shared between components.
	 */
	public static VelveTecComponent2.Factory factory() {
		return new Builder();
	}

	/**
	 * Assignment order matters because every factory receives provider fields that have to be set
	 * already, and an unassigned field is still null at that point. For example, the invalidator
	 * needs the communication, configuration, analytics, connectivity and web-view providers built
	 * above it.
	 */
	private void initialize(final AppModule appModuleParam) {
		this.communicationServiceProvider =
				new CommunicationServiceProvider(appModuleParam);
		this.configurationServiceProvider =
				new ConfigurationServiceProvider(appModuleParam);
		// The analytics, connectivity, invalidator and view-model providers are wrapped with
		// DoubleCheck2, while the AppModule-backed adapters call the module on every get().
		this.analyticsServiceProvider =
				DoubleCheck2.provider(
						RepositoryFactory.create(communicationServiceProvider, configurationServiceProvider));
		this.applicationProvider = new ApplicationProvider(appModuleParam);
		this.connectivityServiceProvider =
				DoubleCheck2.provider(ConnectivityServiceFactory.create(applicationProvider));
		this.webViewServiceProvider = new WebViewServiceProvider(appModuleParam);
		this.velveTecInvalidatorProvider =
				DoubleCheck2.provider(
						InvalidatorFactory.create(
								communicationServiceProvider,
								configurationServiceProvider,
								analyticsServiceProvider,
								connectivityServiceProvider,
								webViewServiceProvider));
		this.i18nServiceProvider = new I18nServiceProvider(appModuleParam);
		this.fragmentFactoryProvider = BlockLocationFactory.create(i18nServiceProvider);
		this.locationServiceProvider = new LocationServiceProvider(appModuleParam);
		this.locationSettingsNavigatorProvider =
				GeoDetectorFactory.create(i18nServiceProvider, locationServiceProvider);
		// builder(2) is sized for the two bindings; the raw Provider2 casts let the narrower
		// provider types be stored as Provider2 of ServiceBinding.
		this.serviceBindingsProvider =
				MapBuilder.<Class<? extends ServiceBinding>, Provider2<ServiceBinding>>builder(2)
						.put(FragmentFactory.class, (Provider2) fragmentFactoryProvider)
						.put(LocationSettingsNavigator.class, (Provider2) locationSettingsNavigatorProvider)
						.build();
		this.viewModelFactoryProvider =
				DoubleCheck2.provider(EventBusFactory.create(serviceBindingsProvider));
	}

	@Override
	public void injectVelveTecDialog(VelveTecDialog target) {
		injectTarget(target);
	}

	@Override
	public void injectVelveTecFeature(VelveTecFeature aFeature) {
		injectFeature(aFeature);
	}

	/**
	 * Most services come straight from the AppModule and are null-checked here; only the
	 * invalidator and the analytics service come from this component's providers, built by the
	 * factories in initialize.
	 */
	private VelveTecFeature injectFeature(VelveTecFeature instance) {
		VelveTecFeatureMembersInjector.injectUserService(
				instance, Preconditions2.checkNotNull(appModule.userService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectVelveTecInvalidator(instance, velveTecInvalidatorProvider.get());
		VelveTecFeatureMembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
		VelveTecFeatureMembersInjector.injectLocationService(
				instance, Preconditions2.checkNotNull(appModule.locationService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectConfigurationService(
				instance, Preconditions2.checkNotNull(appModule.configurationService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectAuthService(
				instance, Preconditions2.checkNotNull(appModule.authService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectNavigationService(
				instance, Preconditions2.checkNotNull(appModule.navigationService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectI18nService(
				instance, Preconditions2.checkNotNull(appModule.i18nService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectSessionService(
				instance, Preconditions2.checkNotNull(appModule.sessionService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectAppStateService(
				instance, Preconditions2.checkNotNull(appModule.appStateService(), "Cannot return null from a non-@Nullable component method"));
		VelveTecFeatureMembersInjector.injectTrackingService(
				instance, Preconditions2.checkNotNull(appModule.trackingService(), "Cannot return null from a non-@Nullable component method"));

		return instance;
	}

	/**
	 * The dialog and the block-location fragment receive the same two members: the view-model
	 * factory from its provider and the theme service from the module, checked against null.
	 */
	private VelveTecDialog injectTarget(VelveTecDialog instance) {
		BaseDialogMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
		BaseDialogMembersInjector.injectThemeService(
				instance, Preconditions2.checkNotNull(appModule.themeService(), "Cannot return null from a non-@Nullable component method"));

		return instance;
	}

	@Override
	public void injectBlockLocation(BlockLocationFragment aBaseDialog) {
		injectBlockLocationFragment(aBaseDialog);
	}

	private BlockLocationFragment injectBlockLocationFragment(BlockLocationFragment instance) {
		BaseDialogMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
		BaseDialogMembersInjector.injectThemeService(
				instance, Preconditions2.checkNotNull(appModule.themeService(), "Cannot return null from a non-@Nullable component method"));

		return instance;
	}

	public static final class Builder implements Factory {
		@Override
		public VelveTecComponent2 create(AppModule appModule) {
			Preconditions2.requireNonNull(appModule);
			return new VelveTecComponent(appModule);
		}
	}

	/**
	 * Each provider below is a thin adapter: get() calls the matching AppModule method on every
	 * call, caches nothing, and passes the result through Preconditions2.checkNotNull.
	 */
	public static class LocationServiceProvider implements Provider2<LocationService2> {
		public final AppModule appModule;

		public LocationServiceProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public LocationService2 get() {
			return Preconditions2.checkNotNull(
					appModule.locationService(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Supplies the internationalisation service to the fragment factory and to the
	 * location-settings navigator factory.
	 */
	public static class I18nServiceProvider implements Provider2<I18nService> {
		public final AppModule appModule;

		public I18nServiceProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public I18nService get() {
			return Preconditions2.checkNotNull(
					appModule.i18nService(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Used only by the invalidator factory.
	 */
	public static class WebViewServiceProvider implements Provider2<WebViewService> {
		public final AppModule appModule;

		public WebViewServiceProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public WebViewService get() {
			return Preconditions2.checkNotNull(
					appModule.webViewService(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Feeds the connectivity service factory.
	 */
	public static class ApplicationProvider implements Provider2<Application> {
		public final AppModule appModule;

		public ApplicationProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public Application get() {
			return Preconditions2.checkNotNull(
					appModule.application(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Used by the analytics and invalidator factories; the feature's configuration service is read
	 * from the module directly instead.
	 */
	public static class ConfigurationServiceProvider implements Provider2<ConfigurationService> {
		public final AppModule appModule;

		public ConfigurationServiceProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public ConfigurationService get() {
			return Preconditions2.checkNotNull(
					appModule.configurationService(), "Cannot return null from a non-@Nullable component method");
		}
	}

	/**
	 * Shared by the analytics and invalidator factories.
	 */
	public static class CommunicationServiceProvider implements Provider2<CommunicationService> {
		public final AppModule appModule;

		public CommunicationServiceProvider(AppModule appModule) {
			this.appModule = appModule;
		}

		@Override
		public CommunicationService get() {
			return Preconditions2.checkNotNull(
					appModule.communicationService(), "Cannot return null from a non-@Nullable component method");
		}
	}
}
