/*
 * Gives Java callers a static viewChangeEvents method that forwards to the ViewGroup changeEvents
 * extension, emitting ViewChangeEvent items.
 */
package unnamed

import android.view.ViewGroup
import androidx.annotation.CheckResult as ExperimentalAnnotation
import io.reactivex.Observable as Observable2
import unnamed.ViewHierarchyEvent as ViewChangeEvent

object ViewGroupObservables {
	@ExperimentalAnnotation
	@JvmStatic
	fun viewChangeEvents(viewGroup: ViewGroup): Observable2<ViewChangeEvent> =
			viewGroup.changeEvents()
}
