package unnamed

/**
 * A state the multi-state app serves: [state] is its id (the name of its storage and the
 * translation key of its name), [configuration] the URL of its config page.
 */
data class StateConfig(
    val state: String,
    val configuration: String
)
