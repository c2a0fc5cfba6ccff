package com.alnonor.core.services.impl.authentication

import com.alnonor.core.services.authentication.entity.error.FatalType
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.HttpException
import unnamed.AuthResponse
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * Reads the login service's answers: which further step a login response asks for, and which
 * error reason a failed call stands for (the "errorCode" of an error body names a FatalType).
 */
class AuthenticationResponseHandler {

    fun isTwoStepAuthRequired(response: AuthResponse) = response.firstStepToken != null && response.twoStepAuthType != null

    fun isCiamRequired(response: AuthResponse) = response.ciamToken != null

    fun mapError(error: Throwable): ErrorReason = ErrorReason.Fatal(
        when (error) {
            is HttpException -> error.response()?.errorBody()?.string()
                ?.let { body -> runCatching { Gson().fromJson(body, JsonObject::class.java).get("errorCode").asString }.getOrNull() }
                ?.let { code -> FatalType.values().find { it.name == code } }
                ?: FatalType.UNKNOWN
            is SSLException -> FatalType.SSL_ERROR
            is IOException -> FatalType.INTERNET_CONNECTION
            else -> FatalType.UNKNOWN
        }
    )
}
