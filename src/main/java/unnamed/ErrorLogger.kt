/*
 * Rx error consumer that logs every throwable through Timber under one fixed tag.
 */
package unnamed

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("HomeScreenViewModel").e(error)
    }
}
