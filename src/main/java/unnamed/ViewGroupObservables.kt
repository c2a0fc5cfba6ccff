package unnamed

import android.view.ViewGroup

object ViewGroupObservables {
	@ExperimentalAnnotation
	@JvmStatic
	fun viewChangeEvents(viewGroup: ViewGroup): Observable2<ViewChangeEvent> =
			changeEvents(viewGroup)
}
