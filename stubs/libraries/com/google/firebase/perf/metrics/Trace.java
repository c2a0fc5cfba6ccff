// Stand-in for Firebase Performance (firebase-perf, not served here): only the members that the app calls.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for a Firebase Performance trace (firebase-perf is not served): it measures the time
 * from start to stop and logs it under the trace's name.
 */
public class Trace {
    private final String name;
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A trace that never started records nothing.
        if (startedAt < 0) return;
        Log.d("FirebasePerformance", "trace " + name + ": " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
