/*
 * BaseEvent carrying whether scrolling is allowed, compared by value.
 */
package unnamed

data class OnScrollingEvent(val allowScrolling: Boolean) : BaseEvent()
