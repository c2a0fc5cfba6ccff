/*
 * Keeps a FIFO queue in a circular array whose size starts at 16 and only ever doubles, so masking
 * with size-1 wraps indices; for example, tail 15 in 16 slots advances to 0. The queue is empty
 * when head equals tail.
 */
package unnamed

import java.lang.System.arraycopy

/**
 * A simple ring array-backed queue.
 */
internal open class RingQueue<T : Any> {
    internal var elements: Array<Any?> = arrayOfNulls(16)
    internal var head = 0
    internal var tail = 0

    internal fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)
        // When tail reaches head, every slot is full, so grow copies head..end and then 0..head-1
        // into an array twice the size, keeping the order.
        if (tail == head) grow()
    }

    internal val isEmpty: Boolean
        get() = head == tail

    internal fun removeFirstOrNull(): T? {
        if (head == tail) return null
        val element = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)
        @Suppress("UNCHECKED_CAST")
        return element as T
    }

    internal fun clear() {
        head = 0
        tail = 0
        elements = arrayOfNulls(elements.size)
    }

    private fun grow() {
        val n = elements.size
        val firstPart = n - head;
        val newSize = n shl 1
        val result = arrayOfNulls<Any?>(newSize)
        arraycopy(elements, head, result, 0, firstPart)
        arraycopy(elements, 0, result, firstPart, head)
        elements = result
        head = 0
        tail = n
    }
}
