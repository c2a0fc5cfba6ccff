package unnamed

/**
 * Fields map to the keys a and d sent by the native event bridge script.
 */
class BusMessage {
    @jw2("a")
    var eventName: String? = null

    @jw2("d")
    var eventParams: String? = null
}
