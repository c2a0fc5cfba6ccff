package unnamed

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Used for the login (OnLoginFinishedEvent) subscription; passes the error text to Timber.e.
 */
object LogoutEventErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e.toString())
    }
}
