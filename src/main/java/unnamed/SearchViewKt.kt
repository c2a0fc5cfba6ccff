/*
 * Extends SearchView with an observable of query text changes, whose result must be used.
 */
package unnamed

import android.widget.SearchView
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable as CheckedObservable

@CheckResult
fun SearchView.queryTextChanges(): CheckedObservable<CharSequence> {
    return SearchViewQueryTextChangesObservable(this)
}
