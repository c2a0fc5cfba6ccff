package unnamed

import android.view.View

/**
 * Each call creates a new nz2 around this view; items carry only Unit.
 */
@n
fun View.globalLayouts(): m35<Unit> {
    return nz2(this)
}
