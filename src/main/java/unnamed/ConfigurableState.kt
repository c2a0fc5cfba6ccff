/*
 * Extends v96 with a ba6 state plus visibility and enabled flags.
 */
package unnamed

interface ConfigurableState : v96 {
    val state: ba6
    val isVisible: Boolean
    val isEnabled: Boolean
}
