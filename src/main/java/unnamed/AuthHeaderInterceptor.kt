/*
 * Adds headers to each request before passing it on down the OkHttp chain: a fixed RequestTarget
 * header on every request, a JWT header when a logged-in user has a token, and a Basic
 * Authorization header when the web view configuration carries HTTP credentials. Both services are
 * injected as Lazy and resolved inside intercept.
 */
package unnamed

import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.impl.communication.CommunicationServiceKeys
import com.alnonor.core.services.user.UserService
import dagger.Lazy
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthHeaderInterceptor
@Inject constructor(
        private val configurationService: Lazy<ConfigurationService>,
        private val userService: Lazy<UserService>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request().newBuilder()
                .header("RequestTarget", "AJAXService")

        if (userService.get().isLoggedIn()) {
            val userInfo = userService.get().getUserInfo().value
            // No JWT header is set when the user info or its token is null.
            userInfo?.jwtToken?.let { jwToken ->
                requestBuilder.header("X-JWToken", jwToken)
            }
        }

        // Authorization depends on configuration, not on login state.
        val webViewConfig = configurationService.get().get(CommunicationServiceKeys.ConfigurationKeys.WEB_VIEW_CONFIG.key, WebViewConfig::class)
        val basicAuth = webViewConfig?.httpCredentials

        basicAuth?.let {
            requestBuilder.header(
                    "Authorization",
                    Credentials.basic(it.username, it.password)
            )
        }

        return chain.proceed(requestBuilder.build())
    }
}
