/*
 * Models the outcome of an authentication: SUCCESS may carry a token and a storable password, and
 * FAILED carries an ErrorReason.
 */
package com.alnonor.core.services.authentication.entity

import com.alnonor.core.services.authentication.entity.error.ErrorReason

sealed class AuthenticationResult {
    data class SUCCESS(
        val token: String? = null,
        val storablePassword: String? = null
    ) : AuthenticationResult()

    data class FAILED(val reason: ErrorReason) : AuthenticationResult()
}
