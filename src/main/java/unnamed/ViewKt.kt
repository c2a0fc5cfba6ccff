/*
 * Exposes a view's system UI visibility changes as an Observable of Int values.
 */
package unnamed

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable

@CheckResult
fun View.systemUiVisibilityChanges(): Observable<Int> = SystemUiVisibilityChangeEvents(this)
