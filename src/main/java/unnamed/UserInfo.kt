/*
 * Mutable user profile; every field defaults to empty except oddsStyleId, which defaults to "1".
 */
package unnamed

data class UserInfo(
    var userName: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var dateOfBirth: String = "",
    var currencyCode: String = "",
    var oddsStyleId: String = "1",
)
