// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the push SDK's inbox response (the push SDK is not served).
 */
public class InboxResponse {
    public int code;
    public ArrayList<InboxItem> items;
}
