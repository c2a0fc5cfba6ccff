package unnamed

import android.view.View

@ExperimentalAnnotation
@ApiLevel(23)
fun View.scrollChangeEvents(): Observable3<ViewScrollChangeEvent> {
    // Each call returns a new ScrollChangeEventOnSubscribe bound to this view.
    return ScrollChangeEventOnSubscribe(this)
}
