/*
 * Iterates from first toward end by step, counting end itself as the last element.
 */
package unnamed

class LongRangeIterator(first: Long, private val end: Long, val step: Long) : LongIterator() {
    private var hasMore = if (step > 0) first <= end else first >= end
    private var next = if (hasMore) first else end

    override fun hasNext(): Boolean = hasMore

    override fun nextLong(): Long {
        val value = next
        // Reaching end clears hasMore, so 1 to 5 by step 2 yields 1, 3, 5 and then throws.
        if (value == end) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
