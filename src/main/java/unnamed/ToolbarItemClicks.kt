/*
 * Adds a Toolbar extension that exposes menu item clicks as an RxJava Observable backed by
 * MenuItemClicksObservable.
 */
package unnamed

import android.os.Build
import android.view.MenuItem
import android.widget.Toolbar
import androidx.annotation.CheckResult
import androidx.annotation.RequiresApi
import io.reactivex.Observable

@CheckResult
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Toolbar.itemClicks(): Observable<MenuItem> =
        MenuItemClicksObservable(this)
