/*
 * Tracking hooks whose default bodies only write a Timber debug log with the given name, user info
 * or user id, so an implementation overrides just the events it needs. The defaults ignore the
 * Context argument. The companion holds two label strings.
 */
package unnamed

import android.content.Context
import timber.log.Timber

interface EventsMonitor {

    fun trackButtonPress(context: Context, buttonName: String) {
        Timber.d("trackButtonPress(): Track button - $buttonName")
    }

    fun trackUserInfo(context: Context, userInfo: AnalyticUserInfo) {
        Timber.d("trackUserInfo(): Track user info - $userInfo")
    }

    fun trackLogin(context: Context, userId: String) {
        Timber.d("trackLogin(): Track login - $userId")
    }

    fun trackRegistration(context: Context, userId: String) {
        Timber.d("trackRegistration(): Track user id - $userId")
    }

    companion object {
        const val REGISTRATION_LABEL = "Registration"
        const val BUTTON_LABEL = "Button"
    }
}
