/*
 * Base type whose subclasses supply one View through getView.
 */
package unnamed

import android.view.View

abstract class ViewProvider {
    abstract fun getView(): View
}
