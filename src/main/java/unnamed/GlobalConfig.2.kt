package unnamed

/**
 * showUnderMaintenanceScreen is a non-null Boolean with no default, so construction always needs a
 * value.
 */
data class GlobalConfig(
    @JsonName("showUnderMaintenanceScreen") val showUnderMaintenanceScreen: Boolean,
)
