package unnamed

import com.alnonor.core.services.authentication.AuthenticationService
import com.alnonor.core.services.authorization.PermissionResolver
import io.reactivex.Single

/** Grants the "authentication" permission while a user is logged in. */
class AuthenticationResolver(private val authenticationService: AuthenticationService) : PermissionResolver {
    override fun isGranted(): Single<Boolean> = Single.fromCallable { authenticationService.getToken() != null }
}
