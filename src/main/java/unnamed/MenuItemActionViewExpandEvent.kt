/*
 * Wraps a MenuItem as a MenuItemProvider subtype compared by value.
 */
package unnamed

import android.view.MenuItem

data class MenuItemActionViewExpandEvent(override val menuItem: MenuItem) : MenuItemProvider()
