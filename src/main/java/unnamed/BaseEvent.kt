package unnamed

/**
 * Base class of the events posted to the message broker; subscribers register by its subclasses.
 */
open class BaseEvent
