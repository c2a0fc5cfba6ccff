package unnamed

/**
 * Version codes below which the installed app is sent to the store: forced first, then soft.
 * Zero, the default, never asks for an update.
 */
data class UpdateConfiguration(
    val forceVersionCode: Int = 0,
    val softVersionCode: Int = 0
)
