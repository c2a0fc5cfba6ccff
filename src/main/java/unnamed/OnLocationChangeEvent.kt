/*
 * A BaseEvent that carries a LocationData value in its loginData property.
 */
package unnamed

data class OnLocationChangeEvent(val loginData: LocationData) : BaseEvent()
