/*
 * Events monitor that first runs the inherited trackUserInfo and then copies the user info to the
 * PushManager singleton. It tags the user by ID, sets string attributes for the first name,
 * balances and free bets, and then syncs.
 */
package unnamed

import android.content.Context

class XtremePushEventsMonitor : EventsMonitor {

    override fun trackUserInfo(context: Context, userInfo: AnalyticUserInfo) {
        super.trackUserInfo(context, userInfo)
        val pushManager = PushManager.instance

        pushManager.handleTag(userInfo.userId)
        pushManager.setAttribute(FIRST_NAME_KEY, userInfo.firstName)
        // Numeric values are sent as their toString form.
        pushManager.setAttribute(BALANCE_KEY, userInfo.balance.toString())
        pushManager.setAttribute(SPORTS_TOTAL_BALANCE_KEY, userInfo.sportTotal.toString())
        pushManager.setAttribute(CASINO_TOTAL_BALANCE_KEY, userInfo.casinoTotal.toString())
        pushManager.setAttribute(FREE_KEY, userInfo.freeBets.toString())

        // Sync runs last, after every attribute in this call has been set.
        pushManager.syncEvents()
    }

    /**
     * Attribute names under which the user values are stored.
     */
    companion object {
        const val FIRST_NAME_KEY = "user.first_name"
        const val BALANCE_KEY = "user.balance"
        const val SPORTS_TOTAL_BALANCE_KEY ="user.sportstotalbalance"
        const val CASINO_TOTAL_BALANCE_KEY = "user.casinototalbalance"
        const val FREE_KEY = "user.free"
    }
}
