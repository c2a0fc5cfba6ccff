/*
 * Keeps one EventLoop per thread in a ThreadLocal. getOrCreate builds and stores one on first use,
 * currentOrNull only reads, and reset or set replace the slot.
 */
package unnamed

internal object ThreadLocalEventLoop {
    private val ref: ThreadLocal<EventLoop?> = ThreadLocal()

    fun currentOrNull(): EventLoop? {
        return ref.get()
    }

    fun getOrCreate(): EventLoop {
        val eventLoop = ref.get()
        eventLoop?.let {
            return it // already assigned
        }
        val newEventLoop = EventLoopFactory.create()
        ref.set(newEventLoop)
        return newEventLoop
    }

    fun reset() {
        ref.set(null)
    }

    fun set(eventLoop: EventLoop) {
        ref.set(eventLoop)
    }

}
