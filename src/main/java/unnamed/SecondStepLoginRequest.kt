/*
 * Holds a first step's token and a verification code, neither null.
 */
package unnamed

data class SecondStepLoginRequest(val firstStepToken: String, val verificationCode: String)
