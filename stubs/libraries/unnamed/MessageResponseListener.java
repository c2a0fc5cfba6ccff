// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's MessageResponseListener callback (the push SDK is not served).
 */
public interface MessageResponseListener {
    void onMessageResponse(InAppMessage message, java.util.Map<String, String> params, java.lang.ref.WeakReference<android.content.Context> contextRef);
}
