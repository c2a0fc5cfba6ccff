package com.alnonor.core.services.messagebroker

import kotlin.reflect.KClass
import unnamed.BaseEvent
import unnamed.EventExecutor

/**
 * Runs the executors subscribed to an event type, all of them, each time an event of that type
 * is posted to the message broker.
 */
interface EventQueueService {

    fun <T : BaseEvent> subscribe(eventType: KClass<T>, eventExecutor: EventExecutor)

    fun <T : BaseEvent> remove(eventType: KClass<T>, eventExecutor: EventExecutor)
}
