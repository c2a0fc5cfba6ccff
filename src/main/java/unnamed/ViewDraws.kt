/*
 * Wraps this view in a DrawObservable of Unit; it needs Jelly Bean or later, and the result must
 * be used.
 */
package unnamed

import android.os.Build.VERSION_CODES.JELLY_BEAN
import android.view.View
import androidx.annotation.CheckResult
import androidx.annotation.RequiresApi
import io.reactivex.Observable

@CheckResult @RequiresApi(JELLY_BEAN)
fun View.draws(): Observable<Unit> = DrawObservable(this)
