package com.alnonor.core.services.impl.authentication

import unnamed.AuthResponse

/**
 * Reads the login service's answers: which further step a login response asks for.
 */
class AuthenticationResponseHandler {

    fun isTwoStepAuthRequired(response: AuthResponse) = response.firstStepToken != null && response.twoStepAuthType != null

    fun isCiamRequired(response: AuthResponse) = response.ciamToken != null
}
