// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's callback result (the push SDK is not served): a success flag and a
 * message.
 */
public class ResultData {
    public final boolean success;
    public final String message;

    public ResultData(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
