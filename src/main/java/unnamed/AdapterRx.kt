package unnamed

import android.widget.Adapter

@CheckResult
fun <T : Adapter> T.dataChanges(): CheckedObservable<T> =
        AdapterDataChanges(this)
