package unnamed

import android.os.Looper
import timber.log.Timber

object MainThreadChecker {

    /**
     * Views may only be changed on the main thread. Off it this throws when [strict] is set and
     * only logs otherwise.
     */
    fun checkIsOnMainThread(strict: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) return
        val message = "Expected to be called on the main thread but was " + Thread.currentThread().name
        if (strict) throw IllegalStateException(message) else Timber.w(message)
    }
}
