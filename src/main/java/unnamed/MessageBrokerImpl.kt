/*
 * Implements an in-process event bus. Posted events go into one shared PublishRelay, and each
 * register call returns a filtered view of that relay.
 */
package unnamed

import com.alnonor.core.services.messagebroker.MessageBroker
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import kotlin.reflect.KClass

internal class MessageBrokerImpl : MessageBroker {

    /**
     * A PublishRelay replays nothing, so subscribers only see events posted after they subscribe,
     * and it never terminates.
     */
    private val bus: Relay<Any> = PublishRelay.create()

    /**
     * ofType also passes subclasses of eventType, and delivery switches to the Android main
     * thread.
     */
    override fun <T : BaseEvent> register(eventType: KClass<T>): Observable<T> =
            bus.ofType(eventType.java)
                    .observeOn(AndroidSchedulers.mainThread())

    override fun post(event: BaseEvent) {
        Timber.tag("MessageBroker").d("Event $event posted to message broker")
        bus.accept(event)
    }
}
