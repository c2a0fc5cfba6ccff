package unnamed

/**
 * All three fields are required, non-null strings with no defaults.
 */
data class BurgerMenuItemConfig(
    @jw2("text") val text: String,
    @jw2("route") val route: String,
    @jw2("icon") val icon: String
)
