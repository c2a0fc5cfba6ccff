/*
 * Pairs a success flag with an optional Location, defaulting to success with no location.
 */
package unnamed

import android.location.Location

data class LocationData(
    val success: Boolean = true,
    val location: Location? = null
)
