/*
 * Models a geolocation outcome as either an obtained geo token or a failure message. Each outcome
 * carries its product type for Gson mapping.
 */
package unnamed

import com.google.gson.annotations.SerializedName

sealed class GeolocationEvent {

    data class Available(@SerializedName("geoToken") val geoTokenValue: String, @SerializedName("productType") val productTypeValue: String) : GeolocationEvent()

    data class Failed(@SerializedName("message") val messageValue: String, @SerializedName("productType") val productTypeValue: String): GeolocationEvent()
}
