/*
 * Holds client details that Gson serializes under fixed JSON keys.
 */
package unnamed

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated per instance from Build, so deviceType is the manufacturer and model
 * joined by one space.
 */
data class AdditionalAuthData(
        @SerializedName("appVersion")
        val appVersion: String = "1.0",
        @SerializedName("platform")
        val platform: String = "Android",
        @SerializedName("os")
        val os: String = Build.VERSION.RELEASE,
        @SerializedName("deviceType")
        val deviceType: String = Build.MANUFACTURER + " " + Build.MODEL)
