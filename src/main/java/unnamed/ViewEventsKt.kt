/*
 * Wraps a view's long clicks as an Observable; handled defaults to AlwaysTrue.
 */
package unnamed

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable as Observable2

@JvmOverloads
@CheckResult
public fun View.longClicks(
  handled: DeferredValue<Boolean> = AlwaysTrue
): Observable2<Unit> = ViewLongClickObservable(this, handled)
