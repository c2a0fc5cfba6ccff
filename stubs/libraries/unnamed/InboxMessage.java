// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import java.util.Map;

/**
 * Stand-in for the push SDK's inbox entry (the push SDK is not served): the fields that
 * PushJsonParser fills.
 */
public class InboxMessage {
    public int id;
    public boolean opened;
    public boolean clicked;
    public Long createTime;
    public Long expirationTime;
    public InAppMessage message;
    public boolean typeOne;
    public Map<String, String> style;
}
