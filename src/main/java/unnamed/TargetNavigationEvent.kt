package unnamed

/**
 * target may be null, while a navigation type is always required.
 */
class TargetNavigationEvent(val target: String?, val navigationType: NavigationType): BaseEvent()
