/*
 * Data class wrapping a MenuItem, exposed as MenuItemProvider's menuItem property.
 */
package unnamed

import android.view.MenuItem

data class MenuItemActionViewCollapseEvent(override val menuItem: MenuItem): MenuItemProvider()
