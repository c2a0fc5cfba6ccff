// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the push SDK's response to a pushes request (the push SDK is not served).
 */
public class PushResponse {
    public final String code;
    public final String message;
    public final ArrayList<InAppMessage> pushes;

    public PushResponse(String code, String message, ArrayList<InAppMessage> pushes) {
        this.code = code;
        this.message = message;
        this.pushes = pushes;
    }
}
