/*
 * Extension returning an initial-value observable of text change events, built by
 * TextViewChangeEvents.
 */
package unnamed

import android.widget.TextView
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable as CheckedObservable

@CheckResult
fun TextView.textChangeEvents(): CheckedObservable<TextViewTextChangeEvent> =
        TextViewChangeEvents(this)
