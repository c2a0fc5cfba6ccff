/*
 * Keeps a list of executors for each event class and registers each class with the message broker
 * once, on its first subscription. Every event the broker then emits runs all executors listed
 * under the event's runtime class. Their scope Completables are merged, and a log entry is written
 * when all finish or when one fails.
 */
package unnamed

import android.annotation.SuppressLint
import com.alnonor.core.services.messagebroker.EventQueueService
import com.alnonor.core.services.messagebroker.MessageBroker
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber
import kotlin.reflect.KClass

class EventQueueServiceImpl(private val messageBroker: MessageBroker) : EventQueueService {
    private val eventQueueMap: MutableMap<KClass<*>, MutableList<EventExecutor>> = HashMap()

    @SuppressLint("CheckResult")
    override fun <T : BaseEvent> subscribe(eventType: KClass<T>, eventExecutor: EventExecutor) {
        // Only the first executor for a type triggers broker registration; later ones just join
        // the list.
        if (eventQueueMap.containsKey(eventType)) {
            eventQueueMap[eventType]?.add(eventExecutor)
        } else {
            eventQueueMap[eventType] = mutableListOf(eventExecutor)
            messageBroker.register(eventType)
                .subscribe({ executeEventActions(it::class) }, LogSubscribeError)
        }
    }

    /**
     * Removal keeps the broker subscription and any list it leaves empty, so a later subscribe
     * never registers the type again.
     */
    override fun <T : BaseEvent> remove(eventType: KClass<T>, eventExecutor: EventExecutor) {
        if (eventQueueMap.containsKey(eventType)) {
            eventQueueMap[eventType]?.remove(eventExecutor)
        }
    }

    @SuppressLint("CheckResult")
    private fun executeEventActions(event: KClass<*>) {
        // flatMapCompletable subscribes to every scope and completes once all of them do; the
        // first error ends it.
        Observable.fromIterable(eventQueueMap[event])
            .flatMapCompletable(ExecutorCompletionMapper)
            .subscribe(LogQueueDrained, LogQueueError)
    }

    private object ExecutorCompletionMapper : Function<EventExecutor, CompletableSource> {
        override fun apply(it: EventExecutor): Completable = it.scope
    }

    private object LogSubscribeError : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.tag("ScreenQueueService").e(it)
        }
    }

    private object LogQueueError : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.tag("ScreenQueueService").e(it)
        }
    }

    private object LogQueueDrained : Action {
        override fun run() {
            Timber.tag("ScreenQueueService").d("all screens in queue are showed")
        }
    }
}
