package unnamed

/**
 * These are const values, inlined at each use, so changing one requires recompiling its callers.
 * Several values differ in wording from their names; for example, tooManyAttempts is
 * TOO_MANY_ATTEMPTS_TRY_LATER.
 */
object AuthErrorCodes {
    /** Invalid captcha */
    const val invalidCaptcha = "INVALID_CAPTCHA"
    /** Invalid credentials */
    const val invalidCredentials = "INVALID_CREDENTIALS"
    /** Internal authorization error */
    const val internalAuthorizationError = "INTERNAL_AUTHORIZATION_ERROR"
    /** Login is not allowed  */
    const val loginNotAllowed = "LOGIN_IS_NOT_ALLOWED"
    /** Password change required  */
    const val passwordChangeRequired = "PASSWORD_CHANGE_REQUIRED"
    /**  All fields should be completed  */
    const val allFieldsRequired = "ALL_FIELDS_SHOULD_BE_COMPLETED"
    /** Too many attempts. Try later.  */
    const val tooManyAttempts = "TOO_MANY_ATTEMPTS_TRY_LATER"
    /** Country is restricted  */
    const val restrictedCountry = "RESTRICTED_COUNTRY"
    /** Date of birth is empty  */
    const val dateOfBirthEmpty = "DATE_OF_BIRTH_EMPTY"
    /** Country is not recognized  */
    const val countryNotRecognized = "COUNTRY_IS_NOT_RECOGNIZED"
    /** Restricted account  */
    const val restrictedAccount = "RESTRICTED_ACCOUNT"
    /** Player terminated  */
    const val playerTerminated = "PLAYER_TERMINATED"
    /** Code is not valid  */
    const val codeNotValid = "CODE_NOT_VALID"
    /** Code has expired */
    const val codeExpired = "CODE_EXPIRED"
    /** Player is blocked  */
    const val playerBlocked = "PLAYER_BLOCKED"
    /** PID is invalid */
    const val pidInvalid = "PID_INVALID"
    /** Invalid parameters*/
    const val invalidParameters = "INVALID_PARAMETERS"
    /** Already in progress */
    const val alreadyInProgress = "ALREADY_IN_PROGRESS"
    /** Invalid token */
    const val invalidToken = "INVALID_TOKEN"
}
