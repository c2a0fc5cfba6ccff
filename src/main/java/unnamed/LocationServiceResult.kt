/*
 * Pairs optional location data with an optional error reason, which defaults to null.
 */
package unnamed

import com.alnonor.core.services.location.entity.ErrorReason

data class LocationServiceResult(
        val locationData: LocationData?,
        val errorReason: ErrorReason? = null
)
