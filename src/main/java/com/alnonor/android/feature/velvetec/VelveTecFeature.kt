/*
 * Reads the geolocation configuration when the feature is initialised and, only if it is enabled,
 * registers the finding-location overlay route and a resolver under the VELVETEC_SPORT key. The
 * instance initialiser injects the dependencies from a component that the companion object builds
 * once and shares. The resolver wraps a VelveTecClientService built from those dependencies, the
 * activity and a VelveTecService on the application context. When the configuration is disabled,
 * neither the route nor the resolver is registered.
 */
package com.alnonor.android.feature.velvetec

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.velvetec.findingLocation.FindingLocationFragment
import com.alnonor.android.feature.velvetec.geoInvalidator.VelveTecInvalidator
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.user.UserService
import io.reactivex.Completable
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerVelveTecComponent
import unnamed.GeoVerifierService
import unnamed.ThemeHelper
import unnamed.VelveTecClientService
import unnamed.VelveTecComponent2
import unnamed.VelveTecConfiguration
import unnamed.VelveTecService
import unnamed.VelveTecSportResolver

/**
 * The geolocation check: when the configuration enables it, the sport resolver that the
 * authorization config names guards routes and actions with a check of the device's location.
 */
class VelveTecFeature : Feature() {

    /**
     * Filled by component().injectVelveTecFeature in the initialiser below; reading one of these
     * lateinit fields before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var router: Router
    @Inject lateinit var velveTecInvalidator: VelveTecInvalidator
    @Inject lateinit var geoVerifierService: GeoVerifierService
    @Inject lateinit var configurationService: ConfigurationService
    @Inject lateinit var messageBroker: MessageBroker
    @Inject lateinit var userService: UserService
    @Inject lateinit var i18nService: I18nService
    @Inject lateinit var performanceMonitor: PerformanceMonitor
    @Inject lateinit var authorizationResolversRegistry: AuthorizationResolversRegistry

    /**
     * Runs at construction, so every instance is injected before its init(activity, theme) can be
     * called.
     */
    init {
        component().injectVelveTecFeature(this)
    }

    /**
     * The action runs on each subscription, not when init is called, so a second subscription
     * registers the route and resolver again; an exception from the configuration lookup reaches
     * the subscriber as the Completable's error.
     */
    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        val config = configurationService.get(VelveTecFeatureKeys.ConfigurationKeys.GEO_COMPLY_CONFIGURATION.key, VelveTecConfiguration::class)
        if (config.isConfigEnabled) {
            // The lambda builds a new fragment each time the router invokes it; a null theme is
            // handed on to ThemeHelper as it is.
            router.registerFragment(Routes.GEO_COMPLY_FIND_LOCATION.path) {
                FindingLocationFragment().apply { ThemeHelper.applyTheme(this, theme) }
            }
            // The client keeps the activity itself, while VelveTecService gets only the
            // application context; the last argument is whether the configured publicIpUrl has any
            // characters.
            val velveTecClientService = VelveTecClientService(geoVerifierService, userService, VelveTecService(activity.applicationContext),
                router, i18nService, messageBroker, performanceMonitor, velveTecInvalidator, activity, config.publicIpUrl.isNotEmpty())
            authorizationResolversRegistry.register(AuthorizationResolversRegistry.ResolverKeys.VELVETEC_SPORT.key,
                VelveTecSportResolver(velveTecClientService))
        }
    }

    companion object {
        /**
         * lazy is synchronized by default, so the component is created once, on first use, from
         * ComponentHolder.component.
         */
        private val component: VelveTecComponent2 by lazy { DaggerVelveTecComponent.factory().create(ComponentHolder.component) }

        fun component() = component
    }
}
