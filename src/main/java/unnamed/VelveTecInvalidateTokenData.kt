/*
 * A Gson-mapped payload with one boolean, read from the JSON key shouldGeolocate.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class VelveTecInvalidateTokenData(
    @SerializedName("shouldGeolocate")
    val shouldGeolocate: Boolean
)
