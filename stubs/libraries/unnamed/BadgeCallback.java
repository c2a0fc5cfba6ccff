package unnamed;

/**
 * Stand-in for the push SDK's BadgeCallback callback (the push SDK is not served).
 */
public interface BadgeCallback {
    void onBadgeChanged(int count);
}
