/*
 * Decides during startup whether the app must stop at a maintenance screen, and registers the
 * route that builds that screen. The companion builds one Dagger component that both this feature
 * and UnderMaintenanceFragment inject from. Each instance injects itself on construction, so
 * router and configurationService are set before onConfigurationReady or init can use them.
 * onConfigurationReady fails when the global config asks for maintenance, and init adds the
 * fragment route.
 */
package com.alnonor.android.feature.undermaintenance

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.base.FirstStageFeature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerUnderMaintenanceFeatureComponent
import unnamed.GlobalConfig
import unnamed.ThemeHelper
import unnamed.UnderMaintenanceFeatureComponent

class UnderMaintenanceFeature : FirstStageFeature() {

    companion object {
        const val TAG = "UnderMaintenanceFeature"

        /**
         * Built once, when the companion is first used, from ComponentHolder.component, and
         * returned by getComponent so the fragment shares it.
         */
        private val component: UnderMaintenanceFeatureComponent = DaggerUnderMaintenanceFeatureComponent
            .factory()
            .create(ComponentHolder.component)

        fun getComponent() = component
    }

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var configurationService: ConfigurationService

    init {
        // The lateinit fields throw if read before this injection has run.
        component.inject(this)
    }

    override fun onConfigurationReady(): Completable {
        // The config is read only when the Completable is subscribed, not when this method is
        // called.
        return Completable.create { emitter: CompletableEmitter ->
            val globalConfig = configurationService.get<GlobalConfig>(
                UnderMaintenanceFeatureKeys.ConfigurationKeys.GLOBAL_CONFIG.key,
                object : TypeToken<GlobalConfig>() {}.type
            )

            // An UnderMaintenanceException error reports that maintenance is required; when the
            // flag is false the Completable completes normally.
            if (globalConfig.showUnderMaintenanceScreen)
                emitter.onError(UnderMaintenanceException("Under Maintenance is needed"))
            else
                emitter.onComplete()
        }
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        return Completable.fromAction {
            addRoutes(theme)
        }
    }

    private fun addRoutes(sbtTheme: SbtTheme?) {
        // Each time this factory runs, it creates a new fragment and applies the theme that was
        // passed to init.
        router.registerFragment(Routes.UNDER_MAINTENANCE.path) {
            UnderMaintenanceFragment.newInstance().also {
                ThemeHelper.applyTheme(it, sbtTheme)
            }
        }
    }
}
