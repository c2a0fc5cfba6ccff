// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's InboxCallback callback (the push SDK is not served).
 */
public interface InboxCallback {
    void onInboxUpdate();
    void onInboxMessages(java.util.ArrayList<InboxMessage> messages, java.lang.ref.WeakReference<android.content.Context> contextRef);
}
