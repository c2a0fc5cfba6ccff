// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

/**
 * Stand-in for the push SDK's TagCallback callback (the push SDK is not served).
 */
public interface TagCallback {
    void onTag(String tag, java.lang.ref.WeakReference<android.content.Context> contextRef);
}
