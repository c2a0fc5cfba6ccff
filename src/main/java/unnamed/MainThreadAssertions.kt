/*
 * Lets an RxJava Observer run only on the Android main thread. Off the main looper it gives the
 * observer an already-disposed Disposable, then an IllegalStateException naming the current
 * thread, and returns false; on the main thread it returns true.
 */
package unnamed

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun checkMainThread(observer: Observer<*>): Boolean {
  if (Looper.myLooper() != Looper.getMainLooper()) {
    // onSubscribe must reach the observer before any onError, as the Observer protocol requires.
    observer.onSubscribe(Disposables.disposed())
    observer.onError(
            IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
    return false
  }
  return true
}
