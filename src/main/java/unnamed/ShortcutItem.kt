package unnamed

/**
 * One launcher shortcut: its title's translation key, its icon's URL and the deep link it opens.
 */
data class ShortcutItem(
    val titleKey: String,
    val iconUrl: String,
    val link: String
)
