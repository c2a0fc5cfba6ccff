// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import android.content.Context;

/**
 * Stand-in for the push SDK's string and preference helper (the push SDK is not served): joins
 * strings, logs joined strings, and writes one preference value. The geolocation SDK's copies join
 * strings through it too.
 */
public final class StringUtils {
    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void logConcat(String first, String second, String tag) {
        LogEventsUtils.logDebug(tag, first + second);
    }

    public static void logConcatenated(String first, String second, String tag) {
        LogEventsUtils.logDebug(tag, first + second);
    }

    public static void putString(Context context, String file, int mode, String key, String value) {
        context.getSharedPreferences(file, mode).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String file, int mode, String key, boolean value) {
        context.getSharedPreferences(file, mode).edit().putBoolean(key, value).apply();
    }
}
