/*
 * Maps SettingsResponse to SettingsEntity. When settings is null, or a field is missing, that
 * field becomes null, except pageSize and refreshInterval, which default to 0.
 */
package unnamed

internal class SettingsMapper : Mapper<SettingsResponse, SettingsEntity>() {

    override fun map(from: SettingsResponse): SettingsEntity = SettingsEntity(
            from.settings?.currency,
            from.settings?.language,
            from.settings?.timeZone,
            from.settings?.pageSize ?: 0,
            from.settings?.refreshInterval ?: 0,
            from.settings?.theme
    )
}
