/*
 * Models each way of authenticating as a closed hierarchy, so a when over AuthType can be checked
 * for exhaustiveness.
 */
package unnamed

sealed class AuthType {
    data class Token(val token: String) : AuthType()
    /**
     * This is a plain class rather than a data class, so two instances are never equal; equality
     * falls back to identity.
     */
    class TermsAndConditions() : AuthType()
    data class StorablePasswordToken(
        val username: String,
        val storablePasswordToken: String,
        val captchaValue: String = "")
        : AuthType()
    /**
     * Only username and password are required; the other fields default to empty strings and
     * false.
     */
    data class Credentials(val username: String,
                           val password: String,
                           val dateOfBirth: String = "",
                           val captchaValue: String = "",
                           val zip: String = "",
                           val ssn: String = "",
                           val rememberMe: Boolean = false)
        : AuthType()
    data class TwoFactor(val verificationCode: String) : AuthType()
}
