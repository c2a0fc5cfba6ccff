/*
 * Iterator whose hasNext and next may suspend, so it can only be driven from coroutines.
 */
package unnamed

interface SuspendingIterator<out E> {

    suspend operator fun hasNext(): Boolean

    suspend operator fun next(): E
}
