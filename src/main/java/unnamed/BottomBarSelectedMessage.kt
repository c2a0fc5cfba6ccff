package unnamed

/**
 * Asks the home screen to select the bottom bar's tab at [index], whose route is [route].
 */
class BottomBarSelectedMessage(val index: Int, val route: String) : BaseEvent()
