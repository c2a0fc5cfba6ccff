/*
 * Adds an extension that exposes a rating bar's rating changes as an RxJava observable stream.
 */
package unnamed

import android.widget.RatingBar
import androidx.annotation.CheckResult as MustUseResult
import io.reactivex.Observable as Observable2

@MustUseResult
fun RatingBar.ratingChanges(): Observable2<Float> {
    return RatingBarChangesObservable(this)
}
