package com.alnonor.android.feature.login.entity

/**
 * Why a biometric login ended without success. Like FatalType, a constant carries the message of
 * its last invoke.
 */
enum class BiometricFailureType(var errorMessage: String? = null) {
    USER_CANCELLED,
    FATAL,
    TOO_MANY_ATTEMPTS;

    operator fun invoke(errorMessage: String): BiometricFailureType {
        this.errorMessage = errorMessage
        return this
    }
}
