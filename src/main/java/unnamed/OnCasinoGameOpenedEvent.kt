/*
 * Event object carrying one flag: whether a casino game is opened.
 */
package unnamed

data class OnCasinoGameOpenedEvent(val isOpened: Boolean) : BaseEvent()
