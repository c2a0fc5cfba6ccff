// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's campaign redeem outcome (the push SDK is not served): it is logged.
 */
public final class ReceiverActions {
    public static void handleRedeemResult(boolean redeemed, int statusCode) {
        LogEventsUtils.logDebug("ReceiverActions", "Campaign " + (redeemed ? "redeemed" : "not redeemed") + ": " + statusCode);
    }
}
