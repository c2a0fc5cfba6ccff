// Stand-in for Firebase Performance (firebase-perf, not served here): only the members that the app calls.
package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's network instrumentation (firebase-perf is not served): the
 * connection is handed back as it is, unmeasured.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
