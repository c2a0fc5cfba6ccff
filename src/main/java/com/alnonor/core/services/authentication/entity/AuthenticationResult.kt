package com.alnonor.core.services.authentication.entity

import unnamed.ErrorReason2

sealed class AuthenticationResult {
    /**
     * Both fields may be null even on success, so callers must check each one.
     */
    data class SUCCESS(
        val token: String? = null,
        val storablePassword: String? = null
    ) : AuthenticationResult()

    data class FAILED(val reason: ErrorReason2) : AuthenticationResult()
}
