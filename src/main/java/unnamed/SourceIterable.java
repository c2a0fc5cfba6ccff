/*
 * Iterable over source whose iterator method returns a new cz0 built from source on each call.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable extends jz0 {

    public final az0 source;

    public SourceIterable(az0 source) {
        super(source, null);
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new cz0(this.source, null);
    }
}
