/*
 * Passes a Bundle from one thread to another. setBundle stores the bundle and wakes a waiter, and
 * awaitBundle blocks for up to a timeout until a bundle arrives. Both synchronize on bundleRef,
 * and bundleReceived records that delivery happened, so a bundle set before the wait starts is
 * returned at once. awaitString reads the bundle's "r" value as a String through castBundleValue.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultReader extends BundleReceiver {

    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    /**
     * Set under bundleRef's lock in setBundle and checked under the same lock in awaitBundle, so a
     * delivery cannot slip in between the check and the wait.
     */
    public boolean bundleReceived;

    @Override
    public final void setBundle(Bundle bundle) {
        synchronized (this.bundleRef){
            try{
                this.bundleRef.set(bundle);
                this.bundleReceived = true;
            }finally {
                // notify wakes only one thread. A second thread waiting at the same time stays
                // blocked until its own timeout runs out.
                this.bundleRef.notify();
            }
        }
    }

    public final String awaitString(long timeoutMillis) {
        return castBundleValue(this.awaitBundle(timeoutMillis), String.class);
    }

    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (this.bundleRef) {
            if (!this.bundleReceived) {
                try {
                    // Returns on timeout, on notify or on a spurious wakeup, and the result is not
                    // checked afterwards. A wait that ends with no delivery returns whatever
                    // bundleRef holds, which starts as null. Per Object.wait, a timeout of 0 waits
                    // with no limit.
                    this.bundleRef.wait(timeoutMillis);
                } catch (InterruptedException ex) {
                    // An interrupt gives up the wait and reports no result.
                    return null;
                }
            }

            return (Bundle)this.bundleRef.get();
        }
    }

    /** Returns the bundle's "r" value cast to the given class, or null if there is none. */
    public static <T> T castBundleValue(Bundle bundle, Class<T> clazz) {
        if (bundle == null) {
            return null;
        } else {
            String key = "r";
            Object value = bundle.get(key);
            if (value == null) {
                return null;
            } else {
                try {
                    // A value of the wrong type is logged with the expected and received class
                    // names and then rethrown to the caller.
                    return clazz.cast(value);
                } catch (ClassCastException e) {
                    String expectedType = clazz.getCanonicalName();
                    String receivedType = value.getClass().getCanonicalName();
                    Log.w("AM", String.format("Unexpected object type. Expected, Received".concat(": %s, %s"), expectedType, receivedType), e);
                    throw e;
                }
            }
        }
    }
}
