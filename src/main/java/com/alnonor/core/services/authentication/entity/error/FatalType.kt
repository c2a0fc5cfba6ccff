/*
 * Lists the kinds of authentication failure, each constant carrying a mutable error text that
 * starts empty and is filled through invoke, so a caller can return a constant with details
 * attached.
 */
package com.alnonor.core.services.authentication.entity.error

enum class FatalType(var error: String = "") {
    UNKNOWN,
    INTERNET_CONNECTION,
    INVALID_CREDENTIALS,
    INTERNAL_AUTHORIZATION_ERROR,
    LOGIN_IS_NOT_ALLOWED,
    PASSWORD_CHANGE_REQUIRED,
    TOO_MANY_ATTEMPTS_TRY_LATER,
    RESTRICTED_COUNTRY,
    COUNTRY_IS_NOT_RECOGNIZED,
    RESTRICTED_ACCOUNT,
    PLAYER_TERMINATED,
    CODE_NOT_VALID,
    CODE_EXPIRED,
    PLAYER_BLOCKED,
    PID_INVALID,
    INVALID_PARAMETERS,
    ALREADY_IN_PROGRESS,
    INVALID_TOKEN,
    SSL_ERROR,
    EMAIL_NOT_VERIFIED,
    ACCOUNT_LOCKED,
    INVALID_CAPTCHA,
    ALL_FIELDS_SHOULD_BE_COMPLETED,
    BIOMETRIC_AUTHENTICATION_FAILED;

    /**
     * Enum constants are single shared instances, so INVALID_TOKEN("expired") overwrites the text
     * that every other holder of INVALID_TOKEN sees, and returns that same constant.
     */
    operator fun invoke(error: String): FatalType {
        this.error = error
        return this
    }
}
