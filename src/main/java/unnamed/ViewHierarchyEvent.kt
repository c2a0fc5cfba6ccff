package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Base of ViewGroupChildAddEvent, which overrides both members. RxBinding's own base,
 * ViewGroupHierarchyChangeEvent, is sealed, so the copy cannot extend it.
 */
abstract class ViewHierarchyEvent {
    abstract val view: ViewGroup
    abstract val child: View
}
