package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Types that the copies of kotlinx-coroutines' internals in this package name under renamed or
// obfuscated names that no served library has. Written from the copies' own calls,
// with only the members that they use; no job of the app runs through them.

/** A job, as the completion nodes name it. */
interface rt6

/** A completion node whose job is [N]; [e] runs on completion. */
abstract class xt6<out J : rt6>(@JvmField val N: J) {
    abstract fun e(cause: Throwable?)
}

/** A completion node whose job is [N]; [invoke] runs on completion. */
abstract class st6<out J : rt6>(@JvmField val N: J) {
    abstract fun invoke(cause: Throwable?)
}

/** A cancellable continuation: [a] with a job gives the cause to cancel with, [a] with a cause cancels. */
interface ir6<in T> {
    fun a(job: rt6): Throwable
    fun a(cause: Throwable)
}

/** A completion node of [job]; [invoke] runs on completion. */
abstract class JobHandle<out J>(@JvmField val job: J) {
    abstract fun invoke(cause: Throwable?)
}

/** A completion handler that is a node of a job. */
abstract class JobNodeBase : (Throwable?) -> Unit

/** A node of a lock-free list. */
open class bx6 {
    /** A conditional add: [b] decides on [affected] before the node is linked. */
    abstract class c(@JvmField val affected: bx6) {
        abstract fun b(affected: bx6): Any?
    }
}

/** The owner of a conditional add: [u] tells whether it is already done. */
interface kv6 {
    fun u(): Boolean
}

/** The list's markers: [i] is the one for a condition that fails. */
object ax6 {
    private val conditionFalse = Any()

    @JvmStatic
    fun i(): Any = conditionFalse
}

/** A child's handle: [b] tells the parent of a child's cancellation. */
interface nr6 {
    fun b(cause: Throwable): Boolean
}

/** Marks a declaration that is internal to the library. */
annotation class nt6

/** A job's incomplete state. */
interface lt6

/** A scoped coroutine over [uCont]; [G] is its resume mode. */
abstract class ox6<in T>(context: CoroutineContext, uCont: Continuation<T>) {
    abstract fun G(): Int
}

/** A waiter that a selector resumes. */
interface Waiter<in T>

/** A select clause's builder. */
interface Selector<in R>

/** Marks an API that is internal to the library. */
annotation class InternalApi

/** A channel to read from. */
interface ChannelSource

/** A node of a channel's queue. */
open class QueueNode

/** An entry of a channel's queue: [getResult] is what a receiver gets. */
interface ChannelQueueEntry<in E> {
    fun getResult(): Any
}

/** A closed channel, as its queue holds it. */
interface ClosedChannel<in E>

/** The results of a channel's queue entries. */
object ChannelResults {
    @JvmField
    val DEFAULT_RESULT: Any = Any()
}

/** A dispatcher that runs its tasks on worker threads. */
interface WorkerDispatcher
