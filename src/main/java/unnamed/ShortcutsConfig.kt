package unnamed

/**
 * The launcher shortcuts of the config's "shortcuts" entry; only the first four are set.
 */
data class ShortcutsConfig(
    val isEnabled: Boolean = false,
    val items: List<ShortcutItem> = emptyList()
)
