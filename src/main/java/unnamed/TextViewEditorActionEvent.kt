/*
 * Holds a TextView editor action: the view, the action id and an optional key event.
 */
package unnamed

import android.view.KeyEvent
import android.widget.TextView

data class TextViewEditorActionEvent(
    val view: TextView,
    val actionId: Int,
    val keyEvent: KeyEvent?
)
