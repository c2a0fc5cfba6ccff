package unnamed

import android.app.Application
import android.util.Base64
import com.google.gson.Gson

@zj5
class AuthInterceptor @uj5 constructor(
        private val authenticationServiceProvider: ls4<AppConfig>,
        private val application: Application
) : p07 {
    override fun a(chain: p07.a): w07 {
        val request = chain.c()
        // The token is read on every request, so a changed token applies from the next request.
        val currentToken = authenticationServiceProvider.get().authToken

        // Both null and empty tokens take the unauthenticated branch, which sets only
        // Content-Type.
        val newRequest = if (!currentToken.isNullOrEmpty()) {
            val additionalAuthData = AdditionalAuthData(
                    appVersion = appVersion
            )

            val authDataJsonString = Gson().toJson(additionalAuthData)
            // NO_WRAP keeps the Base64 on one line, since a line break is not allowed inside a
            // header value.
            val encodedAuthDataJson = Base64.encodeToString(authDataJsonString.toByteArray(zo6.a), Base64.NO_WRAP)

            request.f().a("Authorization", "Bearer $currentToken")
                    .a("AlnoNor-Client-Type", "MobileApp")
                    .a("AlnoNor-Mobile-Data", encodedAuthDataJson)
                    .a()
        } else {
            request.f()
                    .a("Content-Type", "application/json")
                    .a()
        }

        val originalResponse = chain.a(newRequest)
        // Pass the original response
        return originalResponse
    }

    /**
     * This is rebuilt on each authenticated request, in the form "1.2.3 (45)".
     */
    private val appVersion: String get() {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val longVersionCode = ga.a(packageInfo)
        return "${packageInfo.versionName} ($longVersionCode)"
    }
}
