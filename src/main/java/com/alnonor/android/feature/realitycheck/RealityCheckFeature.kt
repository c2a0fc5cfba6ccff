/*
 * Sets up the reality check feature when the Completable returned by init is subscribed. It reads
 * the reality check config and, only if that config is enabled, registers four things: the dialog
 * route, an authorization resolver, an executor subscribed to OnLoginFinishedEvent with the
 * configured interval, and a LoggedOutEvent listener that ends the repository session.
 * Dependencies come from the shared Dagger component in the companion object and are injected when
 * the feature is constructed, so they are ready before init runs.
 */
package com.alnonor.android.feature.realitycheck

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.feature.realitycheck.data.RealityCheckRepository
import com.alnonor.android.feature.realitycheck.entity.RealityCheckConfig
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import unnamed.StorageService
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.DaggerRealityCheckComponent
import unnamed.LoggedOutEvent
import unnamed.RealityCheckComponent
import unnamed.RealityCheckResolver
import unnamed.OnLoginFinishedEvent
import unnamed.RealityCheckRunner
import unnamed.ThemeHelper

class RealityCheckFeature : Feature() {

    @Inject lateinit var router: Router
    @Inject lateinit var messageBroker: MessageBroker
    @Inject lateinit var configurationService: ConfigurationService
    @Inject lateinit var storageService: StorageService
    @Inject lateinit var resolversRegistry: AuthorizationResolversRegistry
    @Inject lateinit var realityCheckRunner: RealityCheckRunner
    @Inject lateinit var realityCheckRepository: RealityCheckRepository
    @Inject lateinit var eventQueueService: EventQueueService

    init {
        // Uses the companion's component, which is built once when the class is first loaded, so
        // every instance shares it.
        injector.inject(this)
    }

    @SuppressLint("CheckResult")
    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable {
        // Nothing runs until subscription, and each subscription repeats the whole setup,
        // registering everything again.
        return Completable.fromAction {

            // A null or differently typed config makes this cast throw, and fromAction turns that
            // into an error of the Completable.
            val realityCheckConfig = configurationService.get(
                RealityCheckKeys.ConfigurationKeys.REALITY_CHECK_CONFIG_KEY.key,
                object: TypeToken<RealityCheckConfig>() {}.type
            ) as RealityCheckConfig

            if (realityCheckConfig.isEnabled) {
                addRoutes(theme)

                resolversRegistry.register(
                    AuthorizationResolversRegistry.ResolverKeys.REALITY_CHECK.key,
                    RealityCheckResolver(messageBroker)
                )

                eventQueueService.subscribe(
                    OnLoginFinishedEvent::class,
                    RealityCheckEventExecutor(
                        router,
                        messageBroker,
                        realityCheckRepository,
                        realityCheckRunner,
                        realityCheckConfig.interval
                    )
                )

                // The subscription is not kept, which is why CheckResult is suppressed; each
                // LoggedOutEvent tells the repository that the session has ended.
                messageBroker.register(LoggedOutEvent::class)
                    .subscribe(Consumer {
                        realityCheckRepository.onSessionFinished()
                    })
            }
        }
    }

    private fun addRoutes(theme: SbtTheme?) {
        // The factory builds a new RealityCheckDialog on each call and applies the theme passed to
        // init, which may be null.
        router.registerFragment(Routes.REALITY_CHECK.path) {
            RealityCheckDialog().apply {
                ThemeHelper.applyTheme(this, theme)
            }
        }
    }

    companion object {
        val injector: RealityCheckComponent = DaggerRealityCheckComponent.factory()
            .create(ComponentHolder.component)
    }
}
