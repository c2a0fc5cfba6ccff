package unnamed

/**
 * Built without arguments, the responsible gambling dialog flag is enabled.
 */
data class LogoutRegulationConfig(
    @jw2("isResponsibleGamblingDialogEnabled") val isResponsibleGamblingDialogEnabled: Boolean = true
)
