/*
 * Abstract base whose subclasses each supply one MenuItem through menuItem.
 */
package unnamed

import android.view.MenuItem

abstract class MenuItemProvider {

    abstract val menuItem: MenuItem
}
