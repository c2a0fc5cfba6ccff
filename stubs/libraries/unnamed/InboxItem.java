// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's inbox list item (the push SDK is not served).
 */
public class InboxItem {
    public int id;
    public String createTime;
    public InAppMessage message;
    public int messageId;
    public String locationId;
    public String tags;
    public boolean read;
}
