/*
 * Turns failures into ErrorReason values. For HTTP errors, Gson decodes the JSON body into
 * ErrorBody; known errors become AdditionalFieldsRequired and others become Fatal, with a type
 * parsed from the message. SSL and other I/O failures map to fixed fatal types, and anything else
 * becomes UNKNOWN with the throwable's message. Two helpers also judge AuthResponse objects.
 */
package unnamed

import com.google.gson.Gson
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.authentication.entity.error.FatalType
import com.alnonor.core.services.authentication.entity.error.RequiredType
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLException

@Singleton
class ErrorMapper @Inject constructor() {

    fun mapError(e: Throwable?): ErrorReason {
        // SSLException must be tested before IOException because it is a subclass of it.
        return when (e) {
            is HttpException -> {
                // A missing response or body, or JSON that cannot be parsed, makes mapError itself
                // return UNKNOWN.
                val errorBody = try {
                    val response = e.response()!!
                    Gson().fromJson(response.errorBody()!!.string(), ErrorBody::class.java)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return ErrorReason.Fatal(FatalType.UNKNOWN(e?.message ?: ""))
                }

                if (errorBody == null) return ErrorReason.Fatal(FatalType.UNKNOWN(e?.message ?: ""))

                if (errorBody.isKnownError(e)) {

                    // For a known error without fields, ask for all fields and list only
                    // CAPTCHA_IMAGE.
                    if (errorBody.detail?.fields.isNullOrEmpty()) {
                        return ErrorReason.AdditionalFieldsRequired(
                            FatalTypeParser().parse("ALL_FIELDS_SHOULD_BE_COMPLETED"),
                            listOf(RequiredType.CAPTCHA_IMAGE)
                        )
                    } else {
                        // Field names are mapped in order and any other name becomes
                        // CAPTCHA_IMAGE, so ["zip", "email"] gives [ZIP, CAPTCHA_IMAGE].
                        val requiredFields = mutableListOf<RequiredType>()
                        errorBody.detail?.fields?.forEach {
                            requiredFields.add(
                                when (it) {
                                    "zip" -> RequiredType.ZIP
                                    "ssn" -> RequiredType.SSN
                                    else -> RequiredType.CAPTCHA_IMAGE
                                }
                            )
                        }

                        return ErrorReason.AdditionalFieldsRequired(
                            FatalTypeParser().parse(errorBody.message),
                            requiredFields
                        )
                    }
                } else {
                    return ErrorReason.Fatal(FatalTypeParser().parse(errorBody.message))
                }
            }
            is SSLException -> ErrorReason.Fatal(FatalType.SSL_ERROR)
            is IOException -> ErrorReason.Fatal(FatalType.INTERNET_CONNECTION(""))
            else -> ErrorReason.Fatal(FatalType.UNKNOWN(e?.message ?: ""))
        }
    }

    /**
     * A response is valid only when its token is non-empty and its login data is present.
     */
    fun isValidLoginResponse(loginResponse: AuthResponse) =
        (!loginResponse.token.isNullOrEmpty() && loginResponse.loginData != null)

    fun hasErrorMessage(loginResponse: AuthResponse) =
        !loginResponse.errorMessage.isNullOrEmpty()

    private fun ErrorBody.isKnownError(e: HttpException): Boolean {
        // A non-empty field list is always known; otherwise INVALID_CREDENTIALS counts as known
        // only with HTTP code 429.
        return if (!detail?.fields.isNullOrEmpty()) true
        else {
            when (message) {
                "INVALID_CAPTCHA",
                "ALL_FIELDS_SHOULD_BE_COMPLETED" -> true
                "INVALID_CREDENTIALS" -> e.code() == 429
                else -> false
            }
        }
    }
}
