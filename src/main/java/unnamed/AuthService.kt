/*
 * Declares Retrofit HTTP endpoints for site token lookup, login variants, token renewal, logout
 * and player connection. Each call returns an RxJava Single that emits one parsed body or an
 * error.
 */
package unnamed

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthService {
    @GET("auth/v2/getTokenBySiteId/{siteId}")
    fun getTokenBySiteId(@Path("siteId") siteId: Long): Single<TokenResponse>
    @POST("auth/v2/second-step-login")
    fun secondStepLogin(@Body body: SecondStepLoginRequest): Single<AuthResponse>
    /**
     * The token string is sent as-is as the Authorization header value, so any scheme prefix must
     * already be part of it.
     */
    @POST("auth/v2/renew-token")
    fun renewToken(@Header("Authorization") token: String): Single<AuthResponse>
    @POST("plat/v1/players/connect")
    fun connectPlayers(@Body body: ConnectPlayersRequest): Single<ResponseBody>
    @POST("auth/v2/login")
    fun login(@Body body: LoginRequest): Single<AuthResponse>
    @POST("auth/v2/token-login")
    fun tokenLogin(@Body body: TokenLoginRequest): Single<AuthResponse>
    @POST("auth/v2/logout")
    fun logout(@Header("Authorization") token: String): Single<ResponseBody>
}
