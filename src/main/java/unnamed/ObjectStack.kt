/*
 * Fixed-capacity array stack tagged with a coroutine context; clear only resets the index, so old
 * slots stay referenced.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ObjectStack(val context: CoroutineContext, size: Int) {

    private val items = arrayOfNulls<Any?>(size)
    private var top = 0

    fun clear() {
        top = 0
    }

    fun pop(): Any? = items[--top]

    fun push(e: Any?) {
        items[top++] = e
    }
}
