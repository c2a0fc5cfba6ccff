package unnamed;

/**
 * Default location listener.
 */
public class DefaultLocationListener extends LocationTracker.LocationUpdateListener {

    /**
     * Constructor.
     *
     * @param tracker Tracker which owns the listener.
     */
    public DefaultLocationListener(LocationTracker tracker) {
        // The qualified super call binds this inner listener to the given tracker.
        tracker.super();
    }
}
