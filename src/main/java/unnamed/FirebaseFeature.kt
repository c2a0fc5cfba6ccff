/*
 * Initializes Firebase and registers a trace performance monitor and a Firebase analytics tracker
 * on the injected PerformanceTracker. Each instance is injected while it is constructed.
 */
package unnamed

import android.app.Application
import com.google.firebase.FirebaseApp
import com.alnonor.android.uikit.SbtTheme
import io.reactivex.Completable
import javax.inject.Inject

class FirebaseFeature : BaseFeatureInitializer() {

    companion object {
        const val TAG = "FirebaseFeature"

        /**
         * Built once and shared by every FirebaseFeature instance.
         */
        val component = DaggerFirebaseInitilizeComponent
            .factory()
            .create(ComponentHolder.component)
    }

    init {
        component.inject(this)
    }

    @Inject
    lateinit var analyticConfiguration: PerformanceTracker

    override fun init(application: Application, theme: SbtTheme?): Completable {
        // Does nothing until the Completable is subscribed, then runs these three steps in order.
        return Completable.fromAction {
            FirebaseApp.initializeApp(application)
            analyticConfiguration.addPerformanceMonitor(TracePerformanceMonitor())
            analyticConfiguration.addEntry(FirebaseAnalyticsTracker())
        }
    }
}
