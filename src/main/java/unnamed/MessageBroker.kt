package unnamed

import io.reactivex.Observable
import kotlin.reflect.KClass

internal interface MessageBroker {

    /**
     * Callers name the event type by KClass, and T must extend BaseEvent.
     */
    fun <T : BaseEvent> register(eventType: KClass<T>): Observable<T>

    fun post(event: BaseEvent)

    companion object {
        const val TAG = "MessageBroker"
    }
}
