// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's event of a new messaging token (the push SDK is not served).
 */
public class RegistrationEvent {
    public final String token;

    public RegistrationEvent(String token) {
        this.token = token;
    }
}
