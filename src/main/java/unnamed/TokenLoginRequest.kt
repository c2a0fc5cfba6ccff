/*
 * Body of a login with a stored password token and a captcha value.
 */
package unnamed

data class TokenLoginRequest(val username: String, val storablePasswordToken: String, val captchaValue: String)
