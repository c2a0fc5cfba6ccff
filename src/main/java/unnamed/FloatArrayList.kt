/*
 * Float-backed subclass of vw5 that writes each added value into a fixed FloatArray sized at
 * construction.
 */
package unnamed

class FloatArrayList(size: Int) : vw5<FloatArray>(size) {
    private val values = FloatArray(size)

    override fun b(array: FloatArray): Int = array.size

    fun toArray(): FloatArray = a(values, FloatArray(b()))

    fun add(f: Float) {
        val array = values
        // The slot index is read from a() and the next index is handed to a(Int) before the value
        // is stored.
        val pos = a()
        a(pos + 1)
        array[pos] = f
    }
}
