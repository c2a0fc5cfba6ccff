/*
 * Holds an immutable record of a rating bar change: the view, the new rating, and whether the user
 * caused it.
 */
package unnamed

import android.widget.RatingBar

data class RatingBarChangeEvent(
    val view: RatingBar,
    val rating: Float,
    val fromUser: Boolean
)
