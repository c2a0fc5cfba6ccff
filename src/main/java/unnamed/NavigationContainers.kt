package unnamed

/**
 * Ids of the activity's containers: fullscreen screens go to [mainContainerId], overlays to
 * [overlayContainerId].
 */
class NavigationContainers(val mainContainerId: Int, val overlayContainerId: Int)
