/*
 * Collects booleans into a backing array sized by capacity, writing each one at the shared
 * position counter, and copies out size() entries on request.
 */
package unnamed

internal class BooleanArrayList(capacity: Int) : PrimitiveList<BooleanArray>(capacity) {
    private val data: BooleanArray = BooleanArray(capacity)
    override fun BooleanArray.getSize() = size

    fun toArray(): BooleanArray = copyTo(data, BooleanArray(size()))

    fun add(element: Boolean) {
        data[position++] = element
    }
}
