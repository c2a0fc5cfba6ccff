package unnamed

import android.widget.CompoundButton

/**
 * Delegates to the implementation with this button as the source.
 */
@ExperimentalAnnotation
fun CompoundButton.checkedChanges(): CheckedObservable<Boolean> =
		CompoundButtonObservablesImpl.checkedChanges(this)
