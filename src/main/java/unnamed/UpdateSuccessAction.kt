/*
 * A singleton RxJava Action that logs a debug message under the force-update fragment's tag.
 */
package unnamed

import io.reactivex.functions.Action
import timber.log.Timber

object UpdateSuccessAction : Action {
    override fun run() {
        Timber.tag(ForceUpdateFragment.TAG)
            .d("App updated successfully")
    }
}
