/*
 * Carries a session token, the only field this response holds.
 */
package unnamed

data class TokenResponse(val sessionToken: String)
