/*
 * Plain settings values; the strings may be null, the two counts may not.
 */
package unnamed

data class SettingsEntity(
    val currency: String?,
    val language: String?,
    val timeZone: String?,
    val pageSize: Int,
    val refreshInterval: Int,
    val theme: String?
)
