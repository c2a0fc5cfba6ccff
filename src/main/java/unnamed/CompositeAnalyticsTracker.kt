package unnamed

import android.content.Context

/**
 * Fans each event out to every configured tracker, in list order; with no trackers it only logs.
 */
class CompositeAnalyticsTracker(
    private val analyticConfiguration: AnalyticConfigurations,
) : AnalyticsTracker {

    override fun trackUserInfo2(
        context: Context,
        userInfo: AnalyticsUserInfo,
    ) {
        Logger2.log("trackUserInfo(): Track user info - $userInfo")
        // An exception from one tracker stops the event reaching the trackers after it.
        analyticConfiguration.trackers.forEach { tracker ->
            tracker.trackUserInfo2(context, userInfo)
        }
    }

    override fun trackButtonPress2(context: Context, buttonName: String) {
        Logger2.log("trackButtonPress(): Track button - $buttonName")
        analyticConfiguration.trackers.forEach { tracker ->
            tracker.trackButtonPress2(context, buttonName)
        }
    }

    override fun trackLogin2(context: Context, userId: String) {
        Logger2.log("trackLogin(): Track login - $userId")
        analyticConfiguration.trackers.forEach { tracker ->
            tracker.trackLogin2(context, userId)
        }
    }

    override fun trackRegistration2(context: Context, userId: String) {
        Logger2.log("trackRegistration(): Track user id - $userId")
        analyticConfiguration.trackers.forEach { tracker ->
            tracker.trackRegistration2(context, userId)
        }
    }
}
