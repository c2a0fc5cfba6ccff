/*
 * Sends login, registration and user-profile data to Firebase Analytics. Each method first runs
 * the default EventsMonitor handling. Login and registration both set the Firebase user ID and
 * then log an event whose bundle holds the same ID. User info is turned into string user
 * properties. Button presses get nothing beyond the inherited behaviour.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker : EventsMonitor {
    override fun trackLogin(context: Context, userId: String) {
        super.trackLogin(context, userId)
        val bundle = Bundle()
        bundle.putString("userId", userId)
        // The user ID is set before logEvent so that this login event is linked to the user.
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        FirebaseAnalytics.getInstance(context).logEvent("login", bundle)
    }

    /**
     * Only the inherited handling runs here, and no Firebase call is made.
     */
    override fun trackButtonPress(context: Context, buttonName: String) {
        super.trackButtonPress(context, buttonName)
    }

    override fun trackUserInfo(context: Context, userInfo: AnalyticUserInfo) {
        super.trackUserInfo(context, userInfo)
        FirebaseAnalytics.getInstance(context).setUserId(userInfo.userId)
        FirebaseAnalytics.getInstance(context).setUserProperty("firstName", userInfo.firstName)
        FirebaseAnalytics.getInstance(context).setUserProperty("email", userInfo.email)
        // Numeric fields go through toString because Firebase user properties accept only string
        // values.
        FirebaseAnalytics.getInstance(context).setUserProperty("balance", userInfo.balance.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("sportReal", userInfo.sportReal.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("sportBonus", userInfo.sportBonus.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("casinoReal", userInfo.casinoReal.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("casinoBonus", userInfo.casinoBonus.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("freeBets", userInfo.freeBets.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("sportTotal", userInfo.sportTotal.toString())
        FirebaseAnalytics.getInstance(context).setUserProperty("casinoTotal", userInfo.casinoTotal.toString())
    }

    override fun trackRegistration(context: Context, userId: String) {
        super.trackRegistration(context, userId)
        val bundle = Bundle()
        bundle.putString("userId", userId)
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        // This event is logged under the name "Registration", with the same userId bundle layout
        // as the login event.
        FirebaseAnalytics.getInstance(context).logEvent("Registration", bundle)
    }
}
