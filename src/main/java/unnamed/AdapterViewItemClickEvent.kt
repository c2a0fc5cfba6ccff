/*
 * Carries one AdapterView item click: the parent, the clicked child (may be null), its position
 * and its row id.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

data class AdapterViewItemClickEvent(val view: AdapterView<*>, val clickedView: View?, val position: Int, val id: Long)
