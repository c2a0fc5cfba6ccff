// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.network;

/**
 * Stand-in for the push SDK's hit batching kinds (the push SDK is not served): hits go at once
 * (INSTANT) or wait for a batch (VISIBILITY).
 */
public class HitStrategy {
    public enum Type { INSTANT, VISIBILITY }
}
