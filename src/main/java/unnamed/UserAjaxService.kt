package unnamed

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET

/**
 * The user polls of the ajax service, in the session AjaxApiService.login opened.
 */
interface UserAjaxService {

    @GET("userInfo")
    fun getUserInfo(): Single<ResponseBody>

    @GET("balances")
    fun getBalances(): Single<UserEncryptedBalanceResponse>

    @GET("openBets")
    fun getOpenBets(): Single<String>

    @GET("userStatus")
    fun getUserStatus(): Single<ResponseBody>
}
