package unnamed

import com.alnonor.core.services.authentication.entity.AuthenticationResult
import com.alnonor.core.services.authentication.entity.error.ErrorReason
import com.alnonor.core.services.authentication.entity.error.FatalType

/**
 * Maps an ajax login answer that is not the user info array: an object with a "tcToken" asks for
 * the terms and conditions, an "errorCode" naming a FatalType is that error, anything else is
 * UNKNOWN.
 */
class AjaxErrorMapper {
    fun map(response: Any): AuthenticationResult.FAILED {
        val fields = response as? Map<*, *> ?: emptyMap<Any, Any>()
        val tcToken = fields["tcToken"] as? String
        return AuthenticationResult.FAILED(
            if (tcToken != null) ErrorReason.TcRequired(tcToken)
            else ErrorReason.Fatal(FatalType.values().find { it.name == fields["errorCode"] } ?: FatalType.UNKNOWN)
        )
    }
}
