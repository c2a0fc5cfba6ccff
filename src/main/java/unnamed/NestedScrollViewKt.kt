/*
 * Adds a scrollChangeEvents() extension to NestedScrollView that delegates to
 * NestedScrollViewScrollChanges.scrollChangeEvents and returns its Observable of scroll changes.
 */
package unnamed

import androidx.annotation.CheckResult
import androidx.core.widget.NestedScrollView
import io.reactivex.Observable
import unnamed.ViewScrollChangeEvent as iz2

@CheckResult
fun NestedScrollView.scrollChangeEvents(): Observable<iz2> = NestedScrollViewScrollChanges.scrollChangeEvents(
  this
)
