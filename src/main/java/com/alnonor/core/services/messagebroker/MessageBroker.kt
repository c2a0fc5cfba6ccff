/*
 * Contract for subscribing to and posting BaseEvent instances, with subscriptions typed by event
 * class.
 */
package com.alnonor.core.services.messagebroker

import io.reactivex.Observable
import unnamed.BaseEvent
import kotlin.reflect.KClass

interface MessageBroker {

    fun <T : BaseEvent> register(eventType: KClass<T>): Observable<T>

    fun post(event: BaseEvent)

    companion object {
        const val TAG = "MessageBroker"
    }
}
