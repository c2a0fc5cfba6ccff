/*
 * Gson model of settings sent by a page; every field in settings may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Settings a page sends; they apply only when enabled.
 */
data class SettingsResponse(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("settings") val settings: Settings?
) {
    /**
     * Returns the same value as the enabled property.
     */
    fun isEnabled() = enabled

    /**
     * Unlike SettingsEntity, pageSize and refreshInterval may be null here, so a missing JSON
     * value stays null.
     */
    data class Settings(
        @SerializedName("currency") val currency: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("timeZone") val timeZone: String?,
        @SerializedName("pageSize") val pageSize: Int?,
        @SerializedName("refreshInterval") val refreshInterval: Int?,
        @SerializedName("theme") val theme: String?
    )
}
