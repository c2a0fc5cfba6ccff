/*
 * Walks chars from start toward end by a signed step, yielding end last.
 */
package unnamed

internal class CharRangeIterator(start: Char, end: Char, val step: Int) : CharIterator() {
    private val end = end.toInt()
    /**
     * With step 1, 'a' to 'c' yields a, b, c; a range running against the step is empty.
     */
    private var hasNext: Boolean = if (step > 0) start <= end else start >= end
    private var next = if (hasNext) start.toInt() else this.end

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching end returns it once; the next call throws.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
