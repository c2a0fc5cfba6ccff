/*
 * Creates fixed-size pool dispatchers; the single-thread variant is a pool of one, and sizes below
 * one throw.
 */
package unnamed

public fun newSingleThreadContext(name: String) = newFixedThreadPoolContext(1, name)

public fun newFixedThreadPoolContext(nThreads: Int, name: String): ExecutorDispatcher {
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    return ThreadPoolDispatcher(nThreads, name)
}
