/*
 * Holds a list of yf6 values; a(module) returns the type built by the constructor's function and
 * asserts l16 accepts it.
 */
package unnamed

class ArrayValue(value: List<yf6<*>>, private val computeType: (v26) -> dk6) :
    yf6<List<yf6<*>>>(value) {
    override fun a(module: v26): dk6 {
        val type = computeType(module)
        // The check only runs when JVM assertions are enabled.
        assert(l16.c(type) || l16.q(type)) { "Type should be an array, but was $type: ${a()}" }
        return type
    }
}
