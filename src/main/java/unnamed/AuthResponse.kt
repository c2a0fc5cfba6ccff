package unnamed

import com.alnonor.core.services.authentication.entity.TwoStepAuthType

/**
 * The login service's answer to a login, token login, second-step login or renewal: the token,
 * or what the login needs next (a second step or CIAM).
 */
data class AuthResponse(
    val token: String? = null,
    val storablePassword: String? = null,
    val firstStepToken: String? = null,
    val twoStepAuthType: TwoStepAuthType? = null,
    val ciamToken: String? = null,
    val loginData: Any? = null,
    val errorMessage: String? = null
)
