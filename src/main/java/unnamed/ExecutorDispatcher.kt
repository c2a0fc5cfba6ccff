/*
 * An abstract coroutine dispatcher that subclasses back with an Executor and must close.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher as as6

abstract class ExecutorDispatcher : as6(), Closeable {
    override abstract fun close()
    abstract val executor: Executor
}
