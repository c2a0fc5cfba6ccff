/*
 * Sets up the push SDK as an application feature. Construction injects dependencies from a Dagger
 * component shared through the companion. init returns a Completable that, when subscribed, builds
 * the PushManager with the given keys, icon and server URL. It routes tag callbacks to
 * PushMessageLauncher, then registers an events monitor and a deep-link provider.
 */
package unnamed

import android.app.Application
import com.alnonor.android.uikit.SbtTheme
import io.reactivex.Completable
import javax.inject.Inject

class XtremePushFeature(
        private val appKey: String,
        private val googleId: String,
        private val iconName: String
) : BaseFeatureInitializer() {
    companion object {
        /**
         * Built once when the companion is first touched and shared by every instance, so
         * ComponentHolder.component must already be set.
         */
        val component: XtremePushComponent = DaggerXtremePushComponent.factory().create(ComponentHolder.component)
    }

    @Inject
    lateinit var analyticConfiguration: PerformanceTracker

    @Inject
    lateinit var deepLinkService: DeepLinkService

    init {
        // Injection runs during construction, so both lateinit fields are set before init can read
        // them.
        component.inject(this)
    }

    @Suppress("CheckResult")
    override fun init(application: Application, theme: SbtTheme?) : Completable {
        // Nothing runs until the Completable is subscribed, and each subscription repeats the
        // whole setup.
        return Completable.fromAction {
            PushManager.Builder(appKey, googleId)
                    .setStartSessionEnabled(true)
                    .setShowForegroundNotifications(true)
                    .setUseNotificationCallbacks(true)
                    .setIcon(iconName)
                    .setInboxIcon(iconName)
                    .setServerUrl(application.getString(R.string.push_server_url))
                    .setTagCallback(PushMessageLauncher)
                    .create(application)
            // The monitor and deep-link provider are registered only after create returns without
            // throwing.
            analyticConfiguration.addEntry(XtremePushEventsMonitor())
            deepLinkService.addProvider(XtremePushDeeplinkProvider())
        }
    }
}
