/*
 * Exposes a compound button's checked changes as a CheckedObservable by delegating to
 * CompoundButtonObservablesImpl.
 */
package unnamed

import android.widget.CompoundButton
import androidx.annotation.CheckResult as ExperimentalAnnotation
import com.jakewharton.rxbinding3.InitialValueObservable as CheckedObservable

@ExperimentalAnnotation
fun CompoundButton.checkedChanges(): CheckedObservable<Boolean> =
		CompoundButtonObservablesImpl.checkedChanges(this)
