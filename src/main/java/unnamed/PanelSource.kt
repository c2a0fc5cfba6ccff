package unnamed

/** The player API's player: profile and settings. */
data class PanelSource(val user: User, val settings: Settings) {

    data class User(val firstName: String, val lastName: String, val email: String, val dateOfBirth: String)

    data class Settings(val currencyCode: String, val oddsStyleId: String)
}
