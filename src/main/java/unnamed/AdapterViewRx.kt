package unnamed

import android.widget.Adapter
import android.widget.AdapterView

@CheckResult
fun <T : Adapter> AdapterView<T>.itemClicks(): Observable3<Int> = ItemClickObservable(this)
