package unnamed

/**
 * A screen told when its tab is selected again while it is already shown.
 */
interface ScreenListener {
    fun onScreenVisible()
}
