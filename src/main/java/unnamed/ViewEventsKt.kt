package unnamed

import android.view.View

/**
 * JvmOverloads gives Java callers an overload where handled defaults to AlwaysTrue.
 */
@JvmOverloads
@CheckResult
public fun View.longClicks(
  handled: Function0<Boolean> = AlwaysTrue
): Observable2<Unit> = ViewLongClickObservable(this, handled)
