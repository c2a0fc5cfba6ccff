package unnamed;

/** Written for SystemTimeClock, which implements it; no library type fits. */
public interface Clock {
    long now();
}
