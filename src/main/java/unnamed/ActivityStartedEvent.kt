package unnamed

/**
 * The app came to the foreground: its first activity started.
 */
class ActivityStartedEvent : BaseEvent()
