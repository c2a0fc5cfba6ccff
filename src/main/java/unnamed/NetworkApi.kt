/*
 * Retrofit interface whose single call performs a GET on a full URL given at call time. @Streaming
 * keeps the response body from being buffered in memory.
 */
package unnamed

import io.reactivex.Single as ApiCall
import okhttp3.ResponseBody as GenericResponse
import retrofit2.http.GET as xd7
import retrofit2.http.Streaming as oe7
import retrofit2.http.Url as pe7

interface NetworkApi {
  @oe7
  @xd7
  fun fetchContent(@pe7 url: String): ApiCall<GenericResponse>
}
