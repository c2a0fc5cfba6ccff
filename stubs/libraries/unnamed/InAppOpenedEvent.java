// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's event of an in-app message shown (the push SDK is not served).
 */
public class InAppOpenedEvent {
    private final InAppMessage message;

    public InAppOpenedEvent(InAppMessage message) {
        this.message = message;
    }

    public Object getData() {
        return message;
    }
}
