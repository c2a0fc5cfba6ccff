package unnamed

import com.jakewharton.rxrelay2.PublishRelay
import kotlin.reflect.KClass

internal class MessageBrokerImpl : MessageBroker {

    private val bus: x23<Any> = PublishRelay.R()

    override fun <T : BaseEvent> register(eventType: KClass<T>): m35<T> =
            bus.b(eventType.java)
                    .a(g45.a())

    override fun post(event: BaseEvent) {
        te7.a("MessageBroker").a("Event $event posted to message broker")
        // Logging comes first, so the entry is written before subscribers receive the event.
        bus.accept(event)
    }
}
