/*
 * An event that carries a single URL string, built on BaseEvent.
 */
package unnamed

class UrlAction(val url: String) : BaseEvent()
