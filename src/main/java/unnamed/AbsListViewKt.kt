/*
 * Adds a scrollEvents() extension to AbsListView that hands the view to
 * AbsListViewScrolls.scrollEvents and returns its Observable.
 */
package unnamed

import android.widget.AbsListView
import androidx.annotation.CheckResult
import io.reactivex.Observable
import unnamed.AbsListViewScrollEvent as pz2

@CheckResult
fun AbsListView.scrollEvents(): Observable<pz2> = AbsListViewScrolls.scrollEvents(
  this
)
