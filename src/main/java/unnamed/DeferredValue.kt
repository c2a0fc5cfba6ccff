/*
 * A Function type that exposes one read-only value of type R.
 */
package unnamed

interface DeferredValue<R> : Function<R> {
    public val value: R
}
