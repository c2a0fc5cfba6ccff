package unnamed

/**
 * The app went to the background: its last started activity stopped.
 */
class ActivityStoppedEvent : BaseEvent()
