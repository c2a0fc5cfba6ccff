package unnamed

import android.widget.TextView

@CheckResult
fun TextView.textChangeEvents(): CheckedObservable<TextViewTextChangeEvent> =
        TextViewChangeEvents(this)
