// Stand-in for the geolocation SDK's Android version checks (not served): each compares the device's
// SDK_INT with the version its name gives.
package unnamed;

import android.os.Build;

public class BuildChecks {
    public static boolean isJellyBeanMr1OrAbove() { return Build.VERSION.SDK_INT >= 17; }

    public static boolean isJellyBeanMr2OrAbove() { return Build.VERSION.SDK_INT >= 18; }

    public static boolean isAtLeastJellyBeanMr1() { return isJellyBeanMr1OrAbove(); }

    public static boolean isAtLeastJellyBeanMr2() { return isJellyBeanMr2OrAbove(); }

    public static boolean isLollipopOrAbove() { return Build.VERSION.SDK_INT >= 21; }

    public static boolean isMarshmallowOrAbove() { return Build.VERSION.SDK_INT >= 23; }

    public static boolean isPieOrAbove() { return Build.VERSION.SDK_INT >= 28; }

    public static boolean isQOrAbove() { return Build.VERSION.SDK_INT >= 29; }

    // Android 5.x lists only the app's own processes, but still its running services.
    public static boolean prefersRunningServices() { return isLollipopOrAbove() && !isMarshmallowOrAbove(); }

    // Beacons are scanned over Bluetooth LE, which Android has from 4.3.
    public static boolean isSupported() { return isJellyBeanMr2OrAbove(); }

    public static boolean supportsUsageStats() { return isLollipopOrAbove(); }
}
