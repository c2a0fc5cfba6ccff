package unnamed;

/**
 * Stand-in for the push SDK's AttributeListener callback (the push SDK is not served).
 */
public interface AttributeListener {
    void onAttribute(String key, String value);
}
