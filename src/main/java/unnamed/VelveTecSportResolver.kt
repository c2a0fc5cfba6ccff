/*
 * Answers a permission check by starting monitoring for the sport product, with session start as
 * the reason, and emitting the verification result.
 */
package unnamed

import unnamed.VelveTecClientService
import com.alnonor.android.feature.velvetec.entity.GeolocationReason
import com.alnonor.android.feature.velvetec.geoVerifier.api.entity.GeoProductType
import com.alnonor.core.services.authorization.PermissionResolver
import io.reactivex.Single

class VelveTecSportResolver(
    private val velveTecClientService: VelveTecClientService
) : PermissionResolver {

    override fun isGranted(): Single<Boolean> {
        val status: Single<Boolean> = velveTecClientService
            .startVelveTecMonitoring(GeoProductType.SPORT.type, GeolocationReason.SESSION_START.reason)
            .map { it.verificationResultValue }
            .onErrorReturn { false }
        return status
    }

}
