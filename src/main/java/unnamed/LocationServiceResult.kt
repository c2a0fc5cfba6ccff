package unnamed

import com.alnonor.core.services.location.entity.ErrorReason

/**
 * locationData may be null; reason is null unless an error is given.
 */
internal data class LocationServiceResult(
        val locationData: LocationData?,
        val reason: ErrorReason? = null
)
