package unnamed;

/**
 * Stand-in for the push SDK's TagCallback callback (the push SDK is not served).
 */
public interface TagCallback {
    void onTag(String tag, java.lang.ref.WeakReference<android.content.Context> contextRef);
}
