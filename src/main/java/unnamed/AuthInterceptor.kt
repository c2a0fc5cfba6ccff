/*
 * Adds headers to every outgoing OkHttp request, then passes it down the chain and returns the
 * response unchanged. The token is fetched through a Provider on each call, so a changed token
 * applies to the next request. Authenticated requests also carry the app version as Base64-encoded
 * JSON.
 */
package unnamed

import android.app.Application
import android.util.Base64
import androidx.core.content.pm.PackageInfoCompat
import com.alnonor.core.services.authentication.AuthenticationService
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class AuthInterceptor @Inject constructor(
        private val authenticationServiceProvider: Provider<AuthenticationService>,
        private val application: Application
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val currentToken = authenticationServiceProvider.get().getToken()

        // A null or empty token sends the request with only a JSON Content-Type header.
        val newRequest = if (!currentToken.isNullOrEmpty()) {
            val additionalAuthData = AdditionalAuthData(
                    appVersion = appVersion
            )

            val authDataJsonString = Gson().toJson(additionalAuthData)
            // NO_WRAP keeps the encoded JSON on one line, because line breaks are not allowed in a
            // header value.
            val encodedAuthDataJson = Base64.encodeToString(authDataJsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            request.newBuilder().addHeader("Authorization", "Bearer $currentToken")
                    .addHeader("AlnoNor-Client-Type", "MobileApp")
                    .addHeader("AlnoNor-Mobile-Data", encodedAuthDataJson)
                    .build()
        } else {
            request.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build()
        }

        val originalResponse = chain.proceed(newRequest)
        // Pass the original response
        return originalResponse
    }

    /**
     * Recomputed from the installed package on every read, so versionName 1.4 with code 57 gives
     * "1.4 (57)".
     */
    private val appVersion: String get() {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val longVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
        return "${packageInfo.versionName} ($longVersionCode)"
    }
}
