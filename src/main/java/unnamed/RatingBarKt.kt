package unnamed

import android.widget.RatingBar

/**
 * Ignoring the returned observable is flagged, since unused it observes nothing.
 */
@MustUseResult
fun RatingBar.ratingChanges(): Observable2<Float> {
    return RatingBarChangesObservable(this)
}
