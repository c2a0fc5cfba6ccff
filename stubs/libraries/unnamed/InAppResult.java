// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's in-app result (the push SDK is not served): the message, the
 * button pressed and its value, and whether showing the message waits for the next resume.
 */
public class InAppResult {
    public final InAppMessage message;
    public final String action;
    public final int value;
    public final boolean deferred;

    public InAppResult(InAppMessage message, String action, int value, boolean deferred) {
        this.message = message;
        this.action = action;
        this.value = value;
        this.deferred = deferred;
    }
}
