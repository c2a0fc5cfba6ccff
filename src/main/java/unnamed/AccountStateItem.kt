package unnamed

/**
 * The user menu's state entry: the state's id is its value, and its subtitle the state's name
 * (the id's translation).
 */
class AccountStateItem(val titleKey: String, val value: String, val route: String) {
    val subtitleKey: String get() = value
}
