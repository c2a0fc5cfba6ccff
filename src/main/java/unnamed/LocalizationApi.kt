/*
 * Declares a Retrofit service that fetches the localization payload as a raw response body inside
 * a Single.
 */
package unnamed

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET

interface LocalizationApi {

    @GET("applocalization-v2")
    fun fetchLocalization(): Single<ResponseBody>

}
