/*
 * An event carrying one nullable name, adding nothing else to BaseEvent.
 */
package unnamed

class NamedValue(val name: String?) : BaseEvent() {

}
