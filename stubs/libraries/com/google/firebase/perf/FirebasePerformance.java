// Stand-in for Firebase Performance (firebase-perf, not served here): only the members that the app calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Stand-in for Firebase Performance Monitoring (firebase-perf is not served): the members that
 * TracePerformanceMonitor uses. Traces are timed on the device and written to the log.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
