/*
 * Clock that reads system wall time, in milliseconds since the Unix epoch.
 */
package unnamed;

public class SystemTimeClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
