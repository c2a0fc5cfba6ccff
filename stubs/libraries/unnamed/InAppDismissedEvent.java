// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's event of an in-app message closed (the push SDK is not served).
 */
public class InAppDismissedEvent {
    public final String messageId;

    public InAppDismissedEvent(String messageId) {
        this.messageId = messageId;
    }
}
