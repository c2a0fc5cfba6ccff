/*
 * Wraps this AdapterView in an ItemClickObservable, typed as an RxJava Observable of Int;
 * CheckResult flags ignored results.
 */
package unnamed

import android.widget.Adapter
import android.widget.AdapterView
import androidx.annotation.CheckResult
import io.reactivex.Observable as Observable3

@CheckResult
fun <T : Adapter> AdapterView<T>.itemClicks(): Observable3<Int> = ItemClickObservable(this)
