package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Reads the device's public IP address from the configured publicIpUrl.
 */
interface UserApiIpService {
    @GET
    fun getIp(@Url publicIpUrl: String): Single<PublicIpResponse>
}
