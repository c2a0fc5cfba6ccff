/*
 * Describes an event's source, items and optional target, and reports whether a target is present.
 */
package unnamed

interface EventDetails : JavaClassOwner, ItemsHolder {

    val source: EventSource
    val items: List<EventItem>
    val target: Named?
    val hasTarget: Boolean
        get() = target != null
}
