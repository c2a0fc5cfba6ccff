package unnamed

import kotlin.coroutines.startCoroutine

/**
 * Starts [block] and blocks the current thread until it completes.
 */
@SinceKotlin("1.3")
@Throws(InterruptedException::class)
fun runBlocking(block: suspend () -> Unit) {
    val completion = ls5()
    // The coroutine starts on this thread and runs until its first suspension.
    block.startCoroutine(completion)
    completion.a()
}
