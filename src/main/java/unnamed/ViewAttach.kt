package unnamed

import android.view.View

fun View.attaches(): Observable<Unit> = ViewAttachObservable(this, true)

fun View.detaches(): Observable<Unit> = ViewAttachObservable(this, false)
