/*
 * Forwards each analytics event to every tracker returned by analyticConfiguration.getEntries(),
 * after logging it through Timber at debug level. Each method calls getEntries() anew for its
 * event, so this class keeps no list of trackers of its own.
 */
package unnamed

import android.content.Context
import timber.log.Timber

class CompositeAnalyticsTracker(
    private val analyticConfiguration: PerformanceTracker,
) : EventsMonitor {

    override fun trackUserInfo(
        context: Context,
        userInfo: AnalyticUserInfo,
    ) {
        Timber.d("trackUserInfo(): Track user info - $userInfo")
        // Trackers are called in the iteration order of getEntries(); an exception thrown by one
        // skips the rest for this event.
        analyticConfiguration.getEntries().forEach { tracker ->
            tracker.trackUserInfo(context, userInfo)
        }
    }

    override fun trackButtonPress(context: Context, buttonName: String) {
        Timber.d("trackButtonPress(): Track button - $buttonName")
        analyticConfiguration.getEntries().forEach { tracker ->
            tracker.trackButtonPress(context, buttonName)
        }
    }

    override fun trackLogin(context: Context, userId: String) {
        Timber.d("trackLogin(): Track login - $userId")
        analyticConfiguration.getEntries().forEach { tracker ->
            tracker.trackLogin(context, userId)
        }
    }

    override fun trackRegistration(context: Context, userId: String) {
        Timber.d("trackRegistration(): Track user id - $userId")
        analyticConfiguration.getEntries().forEach { tracker ->
            tracker.trackRegistration(context, userId)
        }
    }
}
