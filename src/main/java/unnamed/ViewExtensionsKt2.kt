/*
 * Returns an RxJava Observable of ViewScrollChangeEvent for this View, built by
 * ScrollChangeEventOnSubscribe; requires API 23, marked CheckResult.
 */
package unnamed

import android.view.View
import androidx.annotation.CheckResult as ExperimentalAnnotation
import androidx.annotation.RequiresApi as ApiLevel
import io.reactivex.Observable as Observable3

@ExperimentalAnnotation
@ApiLevel(23)
fun View.scrollChangeEvents(): Observable3<ViewScrollChangeEvent> {
    return ScrollChangeEventOnSubscribe(this)
}
