// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's in-app response event (the push SDK is not served): an activity
 * result of an in-app message, as its message and result.
 */
public class InAppResponseEvent {
    private final InAppResult result;

    public InAppResponseEvent(String id, String url, String deeplink, String inapp, String button, int open,
                              boolean deferred, String payload) {
        InAppMessage message = new InAppMessage();
        message.id = id;
        message.url = url;
        message.deeplink = deeplink;
        message.inapp = inapp;
        if (payload != null) message.data.put("payload", payload);
        result = new InAppResult(message, button, open, deferred);
    }

    public Object getData() {
        return result;
    }
}
