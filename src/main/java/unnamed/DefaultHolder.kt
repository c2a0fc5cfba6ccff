package unnamed

/**
 * Posted when a page is about to leave for the home panel: the web screen goes back to its root.
 */
class DefaultHolder : BaseEvent()
