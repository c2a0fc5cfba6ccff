/*
 * Read-only window over a source list: setRange checks the bounds and stores an offset and a size,
 * and get shifts each index by that offset. Until setRange is called the view is empty.
 */
package unnamed

import java.util.RandomAccess

class SubListView<E>(private val source: List<out E>) : AbstractList<E>(), RandomAccess {
    private var offset: Int = 0
    private var rangeSize: Int = 0

    // Moves the visible window over the backing list to [fromIndex, toIndex)
    fun setRange(fromIndex: Int, toIndex: Int) {
        checkRangeBounds(fromIndex, toIndex, source.size)
        offset = fromIndex
        rangeSize = toIndex - fromIndex
    }

    override val size: Int
        get() = rangeSize

    override operator fun get(index: Int): E {
        checkElementIndex(index, rangeSize)
        // With offset 3, index 2 reads source[5].
        return source[offset + index]
    }
}
