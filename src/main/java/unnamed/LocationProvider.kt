/*
 * Abstracts one call that returns an Android Location, which may be null.
 */
package unnamed

import android.location.Location

interface LocationProvider {
    fun getLocation(): Location?
}
