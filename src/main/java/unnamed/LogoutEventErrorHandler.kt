package unnamed

import io.reactivex.functions.Consumer

/**
 * Used for the UserInfoUpdatedEvent subscription; passes the error text to te7.b.
 */
object LogoutEventErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        te7.b(e.toString())
    }
}
