/*
 * Adds to bh5 one AtomicInteger counter, starting at zero and updatable atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class CountedTask extends bh5 {
    public final AtomicInteger counter = new AtomicInteger();
}
