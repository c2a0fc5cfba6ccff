package unnamed

import android.os.Build

/**
 * Defaults read Build when constructed, so os and deviceType describe the running device.
 */
data class AdditionalAuthData(
        @jw2("appVersion")
        val appVersion: String = "1.0",
        @jw2("platform")
        val platform: String = "Android",
        @jw2("os")
        val os: String = Build.VERSION.RELEASE,
        @jw2("deviceType")
        val deviceType: String = Build.MANUFACTURER + " " + Build.MODEL)
