package unnamed

/**
 * Both outcomes carry the productType they were raised for.
 */
sealed class GeolocationEvent {

    data class AVAILABLE(@jw2("geoToken") val geoToken: String, @jw2("productType") val productType: String) : GeolocationEvent()

    data class FAILED(@jw2("message") val message: String, @jw2("productType") val productType: String): GeolocationEvent()
}
