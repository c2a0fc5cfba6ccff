/*
 * Packs a ThreadLocal and a value, by default the current thread's value, into a
 * ThreadLocalElement.
 */
package unnamed

public fun <T> ThreadLocal<T>.asContextElement(value: T = get()): wu6<T> =
  ThreadLocalElement(value, this)
