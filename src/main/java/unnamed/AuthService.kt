package unnamed

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths lack a leading slash, so Retrofit resolves them relative to the base URL's path.
 */
interface AuthService {
    @GET("auth/v2/getTokenBySiteId/{siteId}")
    fun getTokenBySiteId(@Path("siteId") siteId: Long): ApiCall<TokenResponse>
    @POST("auth/v2/second-step-login")
    fun secondStepLogin(@Body body: SecondStepLoginRequest): ApiCall<AuthResponse>
    /**
     * The token string is sent verbatim as the Authorization header value.
     */
    @POST("auth/v2/renew-token")
    fun renewToken(@Header("Authorization") token: String): ApiCall<AuthResponse>
    @POST("plat/v1/players/connect")
    fun connectPlayers(@Body body: ConnectPlayersRequest): ApiCall<GenericResponse>
    @POST("auth/v2/login")
    fun login(@Body body: LoginRequest): ApiCall<AuthResponse>
    @POST("auth/v2/token-login")
    fun tokenLogin(@Body body: TokenLoginRequest): ApiCall<AuthResponse>
    @POST("auth/v2/logout")
    fun logout(@Header("Authorization") token: String): ApiCall<GenericResponse>
}
