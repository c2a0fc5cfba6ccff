package unnamed

import io.reactivex.Completable

/** What an event queue subscription does when its event comes: [scope] is run (subscribed). */
interface EventExecutor {
    val scope: Completable
}
