/*
 * Streams a TextView's editor actions; handled defaults to AlwaysTrue, and JvmOverloads adds a
 * Java overload without it.
 */
package unnamed

import android.widget.TextView
import androidx.annotation.CheckResult
import io.reactivex.Observable

@JvmOverloads
@CheckResult
fun TextView.editorActionEvents(
        handled: (TextViewEditorActionEvent) -> Boolean = AlwaysTrue
): Observable<TextViewEditorActionEvent> = TextViewEditorActionObservable(this, handled)
