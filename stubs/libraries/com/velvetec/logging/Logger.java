// Stand-in for the geolocation SDK's logger (not served): writes to Android's log.
package com.velvetec.logging;

import android.util.Log;

import java.text.MessageFormat;

public class Logger {
    private static final String TAG = "VelveTec";

    public static void debug(String message) { Log.d(TAG, message); }

    public static void info(String message) { Log.i(TAG, message); }

    public static void warn(String message) { Log.w(TAG, message); }

    public static void error(String message) { Log.e(TAG, message); }

    public static void exception(Throwable e, String message, Object[] args) {
        Log.e(TAG, MessageFormat.format(message, args), e);
    }
}
