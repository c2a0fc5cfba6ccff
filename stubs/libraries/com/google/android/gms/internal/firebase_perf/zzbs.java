// Stand-in for Firebase Performance (firebase-perf, not served here): only the members that the app calls.
package com.google.android.gms.internal.firebase_perf;

/**
 * Stand-in for firebase-perf's application state (firebase-perf is not served): the constants that
 * AppStateSwitchMap maps.
 */
public enum zzbs {
    BACKGROUND, FOREGROUND
}
