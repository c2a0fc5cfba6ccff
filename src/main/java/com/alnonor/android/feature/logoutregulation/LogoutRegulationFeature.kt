/*
 * Listens for logout events and, while the logout regulation configuration enables it, shows a
 * translated responsible gambling dialog over the activity passed to the latest init. The services
 * are injected when the object is constructed, before init registers on the message broker. The
 * subscription lives in a companion field shared by all instances, and each init disposes the
 * previous one first, so at most one listener is active.
 */
package com.alnonor.android.feature.logoutregulation

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.Feature
import com.alnonor.android.uikit.SbtTheme
import com.alnonor.android.uikit.composite.SbtDialog
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.ComponentHolder
import unnamed.LoggedOutEvent
import unnamed.LogoutRegulationConfig
import unnamed.LogoutRegulationFeatureInjector

/**
 * After each logout, shows the responsible gambling dialog when the configuration enables it.
 */
class LogoutRegulationFeature : Feature() {

    @Inject
    lateinit var router: Router
    @Inject
    lateinit var messageBroker: MessageBroker
    @Inject
    lateinit var i18nService: I18nService
    @Inject
    lateinit var configurationService: ConfigurationService

    init {
        with(ComponentHolder.component) {
            // Each service is passed as a provider taken from the shared component, and
            // injectMembers then fills the four lateinit fields.
            LogoutRegulationFeatureInjector.create({ router() }, { messageBroker() }, { i18nService() }, { configurationService() })
                .injectMembers(this@LogoutRegulationFeature)
        }
    }

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.fromAction {
        // The dialog shows over the activity of the last boot only.
        logoutSubscription?.dispose()
        // Held weakly so a destroyed activity can be collected; an event that arrives after that
        // shows nothing.
        val activityRef = WeakReference(activity)
        // The enabled check runs again at each event, so a configuration change between logouts
        // takes effect at the next one.
        logoutSubscription = messageBroker.register(LoggedOutEvent::class)
            .filter { isResponsibleGamblingDialogEnabled() }
            .subscribe { activityRef.get()?.let { showResponsibleGamblingDialog(it) } }
            .addTo(disposables)
    }

    /**
     * A missing configuration block counts as disabled.
     */
    private fun isResponsibleGamblingDialogEnabled() = configurationService.getOrNull(
        LogoutRegulationFeatureKeys.ConfigurationKeys.LOGOUT_REGULATION_CONFIG.key, LogoutRegulationConfig::class
    )?.isResponsibleGamblingDialogEnabled == true

    private fun showResponsibleGamblingDialog(activity: AppCompatActivity) {
        SbtDialog.SbtDialogBuilder().apply {
            titleText(i18nService.getTranslation(LogoutRegulationFeatureKeys.TranslationKeys.RESPONSIBLE_GAMBLING_TITLE))
            message(i18nService.getTranslation(LogoutRegulationFeatureKeys.TranslationKeys.RESPONSIBLE_GAMBLING_MESSAGE))
            primaryAction(i18nService.getTranslation(LogoutRegulationFeatureKeys.TranslationKeys.RESPONSIBLE_GAMBLING_BUTTON))
        }.build().show(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "LogoutRegulationFeature"

        /**
         * Shared across instances, which lets a new init end the old listener.
         */
        private var logoutSubscription: Disposable? = null
    }
}
